package com.ixvodor.hichat88.function.chatroom.voicecall;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.conversation.bean.VoiceCall;
import com.ixvodor.hichat88.function.manage.UserDataManege;

/**
 * 语音通话：呼叫、接听、挂断等信令通过聊天 socket 的语音通话消息（contentType 12000）收发，
 * connectState：0 邀请 1 接听 2 拒绝 3 取消 4 结束 5 无应答 6 忙线。
 * 语音数据需要音频通话服务，此处 joinChannel 只切换到通话音频模式并记下频道，不传输声音。
 */
public class VoiceCallManager {

    public static final int CALL_TYPE_NONE = 0;
    //呼叫中，等待对方接听
    public static final int CALL_TYPE_CALLING = 1;
    //来电，等待自己接听
    public static final int CALL_TYPE_INCOMING = 2;
    //通话中
    public static final int CALL_TYPE_TALKING = 3;
    //通话结束
    public static final int CALL_TYPE_END = 4;

    //等待接听的超时时间
    private static final long WAIT_TIMEOUT = 60 * 1000L;

    private static final VoiceCallManager instance = new VoiceCallManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean running;
    private int callType = CALL_TYPE_NONE;
    private VoiceCall voiceCall;
    private HChatRoom chatRoom;
    private String channel;
    private long callStartTime;
    private CallStateListener callStateListener;

    private final Runnable waitTimeout = () -> {
        //呼叫方超时未接通时通知对方：无应答
        if (voiceCall != null && chatRoom != null && isMyselfInvite()) {
            sendState(5, 0);
        }
        ToastUtil.showInfo("对方无应答");
        setCallType(CALL_TYPE_END);
        stop(UiUtil.getContext());
    };

    public interface CallStateListener {
        void onCallStateChanged(int callType);
    }

    public static VoiceCallManager get() {
        return instance;
    }

    public boolean isRunning() {
        return running;
    }

    public VoiceCall getVoiceCall() {
        return voiceCall;
    }

    public void setVoiceCall(VoiceCall voiceCall) {
        this.voiceCall = voiceCall;
    }

    public HChatRoom getChatRoom() {
        return chatRoom;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
        notifyState();
    }

    public void setCallStateListener(CallStateListener listener) {
        this.callStateListener = listener;
    }

    public void removeCallStateListener(CallStateListener listener) {
        if (callStateListener == listener) {
            callStateListener = null;
        }
    }

    /**
     * 通话已进行的秒数
     */
    public long getCallDuration() {
        return callStartTime == 0 ? 0 : (System.currentTimeMillis() - callStartTime) / 1000;
    }

    /**
     * 发起语音通话：向对方发出邀请并打开通话页面
     */
    public void startVoiceCallActivity(Context context, HChatRoom room) {
        if (running) {
            ToastUtil.showInfo("正在语音通话中");
            return;
        }
        UserInfo userInfo = UserDataManege.Companion.getInstance().getUserData();
        VoiceCall call = new VoiceCall();
        call.setInviteUserId(AtFunctionHelper.parseInt(userInfo.getId()));
        call.setChannel("voice_" + userInfo.getId() + "_" + room.getConversationId() + "_" + System.currentTimeMillis());
        call.setConnectState(0);
        voiceCall = call;
        chatRoom = room;
        running = true;
        callType = CALL_TYPE_CALLING;
        ChatMessageHelper.sendPhoneCallMessage(room, call);
        startWaitTimeCount();
        openCallPage(context);
    }

    /**
     * 收到来电：响铃并打开接听页面
     */
    public void startVoiceCallWaitActivity(Context context, HChatRoom room) {
        chatRoom = room;
        running = true;
        callType = CALL_TYPE_INCOMING;
        RingVibrateManager.getInstance().start();
        openCallPage(context);
    }

    private void openCallPage(Context context) {
        Intent intent = new Intent(context, VoiceCallActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        notifyState();
    }

    /**
     * 接听来电
     */
    public void accept(Context context) {
        if (voiceCall == null || chatRoom == null) {
            return;
        }
        RingVibrateManager.getInstance().stop();
        sendState(1, 0);
        joinChannel(context, voiceCall.getChannel());
        cancelWaitTimeCount();
        startCallTimeCount();
        setCallType(CALL_TYPE_TALKING);
    }

    /**
     * 挂断：来电时为拒绝，呼叫中为取消，通话中为结束
     */
    public void hangUp(Context context) {
        if (voiceCall != null && chatRoom != null) {
            if (callType == CALL_TYPE_INCOMING) {
                sendState(2, 0);
            } else if (callType == CALL_TYPE_CALLING) {
                sendState(3, 0);
            } else if (callType == CALL_TYPE_TALKING) {
                sendState(4, getCallDuration());
            }
        }
        setCallType(CALL_TYPE_END);
        stop(context);
    }

    private void sendState(int connectState, long duration) {
        VoiceCall call = new VoiceCall();
        call.setInviteUserId(voiceCall.getInviteUserId());
        call.setChannel(voiceCall.getChannel());
        call.setConnectState(connectState);
        call.setDuration(duration);
        ChatMessageHelper.sendPhoneCallMessage(chatRoom, call);
    }

    private boolean isMyselfInvite() {
        return UserDataManege.Companion.getInstance().getUserData().getId().equals(String.valueOf(voiceCall.getInviteUserId()));
    }

    /**
     * 进入通话频道
     */
    public void joinChannel(Context context, String channel) {
        this.channel = channel;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        }
    }

    private void leaveChannel(Context context) {
        if (channel == null) {
            return;
        }
        channel = null;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
    }

    /**
     * 等待接听计时，超时按无应答结束
     */
    public void startWaitTimeCount() {
        handler.removeCallbacks(waitTimeout);
        handler.postDelayed(waitTimeout, WAIT_TIMEOUT);
    }

    public void cancelWaitTimeCount() {
        handler.removeCallbacks(waitTimeout);
    }

    /**
     * 开始通话计时
     */
    public void startCallTimeCount() {
        callStartTime = System.currentTimeMillis();
    }

    /**
     * 结束通话，释放铃声、频道和计时
     */
    public void stop(Context context) {
        cancelWaitTimeCount();
        RingVibrateManager.getInstance().stop();
        leaveChannel(context);
        running = false;
        callStartTime = 0;
        voiceCall = null;
        if (callType != CALL_TYPE_END) {
            callType = CALL_TYPE_END;
        }
        notifyState();
        callType = CALL_TYPE_NONE;
        chatRoom = null;
    }

    private void notifyState() {
        CallStateListener listener = callStateListener;
        if (listener == null) {
            return;
        }
        int type = callType;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onCallStateChanged(type);
        } else {
            handler.post(() -> listener.onCallStateChanged(type));
        }
    }
}
