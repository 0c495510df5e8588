/*
 * Keeps one shared chat socket connection for the process. It opens that connection on
 * ChatSocketThreadPool with a blocking connect, logs in with a protobuf head once the socket is
 * open, and keeps it alive with heartbeat heads whose task also marks still-sending messages as
 * failed. Incoming heads arrive through onMessage: a cmd 3 reply with content type 0 only updates
 * the server time offset, and every other head is routed by content type in handleSystemMessage
 * and then checked for a user notification. Most handlers run on DBThreadPool, write friends,
 * groups, members, rooms and messages through the Db utilities, and announce each change on
 * EventBus. packChatMessage turns a head into a stored ChatMessage for group notices, friend
 * delete/block notices and chat content. The socket, a lazily built push-order helper and a lazily
 * built notification helper are the state shared between calls.
 */
package com.ixvodor.hichat88.function.socket;

import android.content.Intent;
import android.text.TextUtils;

import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.network.ssh.SSHUtil;
import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.jsontool.GsonUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.googlecode.protobuf.format.JsonFormat;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.lk.chat.comm.model.im.proto.SystemDelMsgSessionBody;
import com.lk.chat.comm.model.im.proto.SystemFriendAgreeBody;
import com.lk.chat.comm.model.im.proto.SystemGroupCurrencyOptBody;
import com.lk.chat.comm.model.im.proto.SystemGroupInfo;
import com.lk.chat.comm.model.im.proto.SystemMailBody;
import com.lk.chat.comm.model.im.proto.SystemUserInfo;
import com.lzf.easyfloat.permission.PermissionUtils;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.Subgroup;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.AppFloatingNoticeEvent;
import com.ixvodor.hichat88.bean.even.DelSessionMsgEvent;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.GroupSetEvent;
import com.ixvodor.hichat88.bean.even.MessageReceiveEven;
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven;
import com.ixvodor.hichat88.bean.even.OfficialEvent;
import com.ixvodor.hichat88.bean.even.PhoneCallEvent;
import com.ixvodor.hichat88.bean.even.QuickNoticeEvent;
import com.ixvodor.hichat88.bean.even.SocketGroupOpEven;
import com.ixvodor.hichat88.bean.even.TopMarkEvent;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.OfficialUnreadBean;
import com.ixvodor.hichat88.bean.msg.SendInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.chatroom.view.at.AtFunctionHelper;
import com.ixvodor.hichat88.function.chatroom.voicecall.EasyFloatViewUtil;
import com.ixvodor.hichat88.function.chatroom.voicecall.MyLifecycleHandler;
import com.ixvodor.hichat88.function.chatroom.voicecall.RingVibrateManager;
import com.ixvodor.hichat88.function.chatroom.voicecall.VoiceCallManager;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.conversation.bean.VoiceCall;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.main.RequestPermissionActivity;
import com.ixvodor.hichat88.function.manage.ApiManager;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.PushOrderHelper;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupMemberDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.manage.db.SubgroupDbUtils;
import com.ixvodor.hichat88.function.util.ChatSocketThreadPool;
import com.ixvodor.hichat88.function.util.DBThreadPool;
import com.ixvodor.hichat88.function.util.NameUtil;
import com.ixvodor.hichat88.function.util.NotificationUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Socket 管理类
 */
public class ChatSocketManage {

    /**
     * Singleton slot filled by getInstance. It is volatile so that a thread seeing it non-null
     * also sees a fully constructed object, which the double-checked lock in getInstance relies
     * on.
     */
    public static volatile ChatSocketManage manage;
    /**
     * The live connection, or null before the first connect task has built one. connect replaces
     * it with a fresh instance whenever it is null or not open. closeSocket closes it but keeps
     * the reference, so every sender calls isConnectOpen before touching it.
     */
    private JavaChatSocket chatSocket;

    /**
     * Created on first use by getPushOrderHelper; releasePushOrderHelper calls destroy on it
     * during logout and when an assistant conversation is cleared.
     */
    private PushOrderHelper pushOrderHelper;

    /**
     * Built the first time handleNotification gets past its filters, then reused for every later
     * notification.
     */
    private NotificationUtil notificationUtil;

    /**
     * Double-checked locking: the unlocked null test keeps the common path lock-free, and the
     * second test inside the lock stops two threads that both saw null from creating two managers.
     */
    public static ChatSocketManage getInstance() {
        if (manage == null) {
            synchronized (ChatSocketManage.class) {
                if (manage == null) {
                    manage = new ChatSocketManage();
                }
            }

        }
        return manage;
    }

    /**
     * The synchronized modifier only serialises handing the task to the pool; the connection
     * itself is built inside the task, so callers return at once and repeated calls can queue
     * several tasks. Each task re-checks the socket, so once one has opened it the queued ones do
     * nothing.
     */
    public synchronized void connect() {
        ChatSocketThreadPool.getInstance().connectAndLogin(() -> {

            if (chatSocket == null || !chatSocket.isOpen()) {

                // No connection is attempted while the app is not visible; the socket stays closed
                // until a later connect or checkSocketState call runs while the app is visible.
                if (!MyLifecycleHandler.isApplicationVisible()) {
                    return;
                }

                try {
                    // A new socket is built on every attempt, because a closed instance is never
                    // reopened here; later isConnectOpen checks read this assignment.
                    chatSocket = new JavaChatSocket();
                    // 设置服务器超时检测
                    chatSocket.setConnectionLostTimeout(35);
                    // wss 地址时设置 SSL socket 工厂
                    if (chatSocket.getURI() != null && !TextUtils.isEmpty(chatSocket.getURI().toString())) {
                        if (chatSocket.getURI().toString().contains("wss")) {
                            chatSocket.setSocketFactory(SSHUtil.getSslSocketFactory().sSLSocketFactory);
                        }
                    }
                    LogUtil.d("SocketTag 开启并等待链接 当前线程:" + Thread.currentThread().getName() + ",currentTime:" + System.currentTimeMillis());
                    // sbLog only collects entries when the socket is not in debug mode and needLog
                    // is set; the same guard is repeated before each such append in this class.
                    if (!chatSocket.isDebug && chatSocket.needLog) {
                        chatSocket.sbLog.append("Socket 开启并等待链接").append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis())).append("\n");
                    }
                    // 线程阻塞检测是否连接
                    chatSocket.connectBlocking();
                    // connectBlocking holds this pool thread until the handshake succeeds or
                    // fails, which is why the whole attempt runs inside the pool task and not on
                    // the caller's thread.
                    LogUtil.d("SocketTag 等待链接结束 当前线程:" + Thread.currentThread().getName() + ",currentTime:" + System.currentTimeMillis());
                    // 链接成功之后发送登录指令
                    if (chatSocket.isOpen()) {
                        // Login is sent only when the blocking wait ended with an open socket. A
                        // failed attempt sends nothing, and nothing here schedules a retry.
                        setLogin();
                    }

                } catch (Exception e) {
                    // A failure while building or connecting leaves chatSocket pointing at an
                    // instance that is not open, so the next connect task replaces it.
                    e.printStackTrace();
                    if (chatSocket != null) {
                        if (!chatSocket.isDebug)
                            chatSocket.sbLog.append("Socket connect() Exception:").append(e.getMessage()).append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis())).append("\n");
                    }
                }

            }

        });

    }

    /**
     * Builds a cmd 1 head carrying the user id, the mobile token and the terminal "Android". The
     * head is built before the open check, so Integer.parseInt throws NumberFormatException for a
     * non-numeric stored id even when the socket is closed. With a closed socket and a valid id,
     * the head is simply dropped.
     */
    public void setLogin() {
        MessageHead.LkMessageHead.Builder headBuild = MessageHead.LkMessageHead.newBuilder();
        MessageHead.LkMessageHead lkMessageHead = headBuild.setCmd(1).setSenderId(Integer.parseInt(UserDataManege.getInstance().getUserData().getId())).setToken(UserDataManege.getInstance().getUserData().getMobileToken()).setTerminal("Android").build();
        if (isConnectOpen()) {
            chatSocket.send(lkMessageHead.toByteArray());
            if (!chatSocket.isDebug && chatSocket.needLog)
                chatSocket.sbLog.append("Socket 登录").append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis())).append("\n");
            // Logs the local port of the underlying socket so that separate connections can be
            // told apart in the log.
            LogUtil.d(String.format("SocketTag 登录->当前线程:%s,端口:%s", Thread.currentThread().getName() + ",currentTime:" + System.currentTimeMillis(), Integer.valueOf(chatSocket.getSocket().getLocalPort())));
        }
    }

    /**
     * 发送心跳包
     */
    public void sendHeart() {
        // When the socket is open, the task sends a cmd 3 head with the same token and terminal as
        // login. Whether the socket is open or not, it then runs checkMsgSendState. Repeating and
        // stopping the heartbeat belong to ChatSocketThreadPool, whose clearHeart is called from
        // closeSocket.
        ChatSocketThreadPool.getInstance().handleHeart(() -> {
            if (isConnectOpen()) {
                if (!chatSocket.isDebug && chatSocket.needLog)
                    chatSocket.sbLog.append("Socket 发送心跳").append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis())).append("\n");
                LogUtil.d(String.format("SocketTag 发送心跳->当前线程:%s,端口:%s", Thread.currentThread().getName(), Integer.valueOf(chatSocket.getSocket().getLocalPort())));
                MessageHead.LkMessageHead.Builder headBuild = MessageHead.LkMessageHead.newBuilder();
                // Unlike setLogin, the sender id here goes through AtFunctionHelper.parseInt
                // instead of Integer.parseInt.
                MessageHead.LkMessageHead lkMessageHead = headBuild.setCmd(3).setTerminal("Android").setToken(UserDataManege.getInstance().getUserData().getMobileToken()).setSenderId(AtFunctionHelper.parseInt(UserDataManege.getInstance().getUserData().getId())).build();
                chatSocket.send(lkMessageHead.toByteArray());
            }
            //心跳的时候 检测是否在发送中的消息 如果有 则置为失败
            checkMsgSendState();

        });
    }

    /**
     * 心跳的时候 检测是否在发送中的消息 如果有 则置为失败
     */
    private void checkMsgSendState() {
        // Every stored message still in the sending state when the heartbeat task runs is switched
        // to failed, including one whose receipt has not arrived yet.
        List<ChatMessage> sendingMsgs = MessageDbUtils.queryAllSendingMsgs();
        if (sendingMsgs == null || sendingMsgs.size() == 0) {
            return;
        }
        LogUtil.d("SocketTag 检测到本地有状态为STATE_SENDING的消息，将其置为发送失败");
        for (ChatMessage chatMessage : sendingMsgs) {
            // Rows without a local id are skipped because setMessageSendFailed finds the row by
            // local id.
            if (!TextUtils.isEmpty(chatMessage.getLocalMsgId()))
                setMessageSendFailed(chatMessage.getLocalMsgId(), chatMessage.getConversationId(), chatMessage.getConversationType(), chatMessage.getMsgId());
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(MessageHead.LkMessageHead baseMessageInfo) {
        // With an open socket, the heartbeat is started first if the pool says it is not running,
        // and then the bytes are sent on the pool's message path, so this method never blocks on
        // the network. With a closed socket, it starts a reconnect and marks the message failed
        // straight away.
        if (isConnectOpen()) {
            if (!ChatSocketThreadPool.getInstance().isSendingHeart()) {
                sendHeart();
            }
            ChatSocketThreadPool.getInstance().handleMessage(() -> {
                chatSocket.send(baseMessageInfo.toByteArray());
                LogUtil.d("SocketTag 消息发送currentTime:" + System.currentTimeMillis() + ",当前线程：" + Thread.currentThread().getName());
            });

        } else {
            LogUtil.d("SocketTag 消息发送失败，当前socket未连接");
            // checkSocketState only queues an asynchronous connect, so this message is still
            // marked failed; it is not kept for later sending here.
            checkSocketState();
            setMessageSendFailed(baseMessageInfo.getLocalMsgId(), baseMessageInfo.getConversationId(), baseMessageInfo.getConversationType(), baseMessageInfo.getMsgId());
        }
    }

    /**
     * The database is updated before the 10002 event is posted, so listeners that reread the row
     * see the failed state. The STATE_SEND_FAIL state matches the failure value updateMessageState
     * posts for a failed 17001.
     */
    public void setMessageSendFailed(String localMsgId, int conversationId, String conversationType, long msgId) {
        // Only the local id is used to find the row. The conversation id, conversation type and
        // server msgId are only carried on the event.
        MessageDbUtils.setMessageSendFaild(localMsgId);
        EventBus.getDefault().post(new MessageStateChangeEven(EvenName.CHAT_MESSAGE_SEND_STATE_CHANGE, conversationId, conversationType, MessageType.STATE_SEND_FAIL, localMsgId, msgId));
    }

    /**
     * Heartbeat replies are recognised by cmd 3 together with content type 0. Every other head
     * goes to handleSystemMessage first and handleNotification second, so handler work done
     * synchronously is already stored when the notification filters read the database, while work
     * moved to DBThreadPool may not be. chatSocket is read here without a null check, so this must
     * only be called after connect has created the socket.
     */
    public void onMessage(MessageHead.LkMessageHead baseMessageInfo) {
        if (baseMessageInfo.getContentType() == 0 && baseMessageInfo.getCmd() == 3) {
            //心跳消息
            if (!chatSocket.isDebug && chatSocket.needLog)
                chatSocket.sbLog.append("Socket 收到心跳回执").append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis())).append("\n");
            LogUtil.d("SocketTag 收到心跳回执," + "当前线程：" + Thread.currentThread().getName());
            // A zero timestamp is skipped, so a reply without server time never resets the clock
            // offset kept by TimeUtil.
            if (baseMessageInfo.getCreateTimestamp() != 0) {
                //设置服务器时间 以应对 手机本地时间被修改的问题
                TimeUtil.setDiffTime(baseMessageInfo.getCreateTimestamp());
            }
        } else {
            LogUtil.d("SocketTag 收到消息 " + "ContentType：" + baseMessageInfo.getContentType() + ",cmd->" + baseMessageInfo.getCmd());
            handleSystemMessage(baseMessageInfo);
            // 处理消息通知
            handleNotification(baseMessageInfo);
        }
    }

    /**
     * The pool's heartbeat is cleared before the connection is closed. The reference is kept, so
     * isConnectOpen turns false and the next connect builds a new socket.
     */
    public void closeSocket() {
        if (this.chatSocket != null) {
            ChatSocketThreadPool.getInstance().clearHeart();
            this.chatSocket.close();
        }

    }

    public boolean isConnectOpen() {
        return chatSocket != null && chatSocket.isOpen();
    }

    /**
     * Acts as a self-repair check: a closed socket triggers connect, and an open one only restarts
     * the heartbeat when the pool reports it is not running.
     */
    public void checkSocketState() {
        if (!isConnectOpen()) {
            connect();
        } else {
            if (!ChatSocketThreadPool.getInstance().isSendingHeart()) {
                sendHeart();
            }
        }
    }

    /**
     * The push-order helper is destroyed first for every logout code. A 17006 with content
     * terminalPramsErrors or sysClearConversation logs out with no tip and returns. A 17002 also
     * sets a LoginActivity flag and uses a fixed re-login tip. A 17009 uses the server's content
     * as the tip. A 17004, 17005 or 17008, and any other 17006, log out with an empty tip.
     */
    private void handleLogout(MessageHead.LkMessageHead baseMessageInfo) {

        releasePushOrderHelper();

        int type = baseMessageInfo.getContentType();

        if (type == 17006) {
            if ("terminalPramsErrors".equals(baseMessageInfo.getContent())
                    || "sysClearConversation".equals(baseMessageInfo.getContent())) {
                UserDataManege.getInstance().loginOut();
                return;
            }
        }

        String tipMsg = "";
        if (type == 17002) {
            LoginActivity.Companion.setMoblieTokenDisableWhenStart(true);
            tipMsg = "登录失效，请重新登录";
        }

        if (type == 17009) {
            tipMsg = baseMessageInfo.getContent();
        }

        UserDataManege.getInstance().loginOut(tipMsg);

    }

    /**
     * 更改消息发送状态 包括 发送成功 、发送失败、对方已读
     */
    private void updateMessageState(MessageHead.LkMessageHead baseMessageInfo) {

        // Handles three content types. A receipt lacking either the server msgId or the local id
        // is dropped before any thread hop, and so is a 17029 with conversation id 0. The
        // remaining work, the database writes and the single state-change event, runs on
        // DBThreadPool.
        int type = baseMessageInfo.getContentType();

        if (type == MessageType.TYPE_MESSAGE_RECEIPT && (baseMessageInfo.getMsgId() == 0 || TextUtils.isEmpty(baseMessageInfo.getLocalMsgId()))) {
            return;
        }

        if (type == 17029 && baseMessageInfo.getConversationId() == 0) {
            return;
        }

        DBThreadPool.getInstance().execute(() -> {
            int roomId = baseMessageInfo.getConversationId();
            String roomType = baseMessageInfo.getConversationType();
            // Default state STATE_CONVERSATION_MESSAGE_ALL_READ is what a 17054 event carries.
            // 17001 overrides it with STATE_SEND_SUCCESS or STATE_SEND_FAIL, and 17029 overrides
            // it with STATE_SEND_READ.
            int msgSendS = MessageType.STATE_CONVERSATION_MESSAGE_ALL_READ;
            String localMsgId = "";
            long msgId = 0;

            // Receipt branch: the database row and the event both follow the receipt's
            // msgSendStatus.
            if (type == MessageType.TYPE_MESSAGE_RECEIPT) {
                //消息发送结果

                if (baseMessageInfo.getMsgSendStatus() == MessageType.STATE_SEND_SUCCESS) {
                    MessageDbUtils.setMessageSendSucceed(baseMessageInfo.getMsgId(), baseMessageInfo.getLocalMsgId(), baseMessageInfo.getCreateTimestamp());
                } else {
                    // The failure path stores the server timestamp too, through the two-argument
                    // overload, unlike setMessageSendFailed.
                    MessageDbUtils.setMessageSendFaild(baseMessageInfo.getLocalMsgId(), baseMessageInfo.getCreateTimestamp());
                }

                // For example, status STATE_SEND_SUCCESS gives STATE_SEND_SUCCESS (sent), while
                // status 0 or any other value gives STATE_SEND_FAIL (failed).
                msgSendS = baseMessageInfo.getMsgSendStatus() == MessageType.STATE_SEND_SUCCESS ? MessageType.STATE_SEND_SUCCESS : MessageType.STATE_SEND_FAIL;
                localMsgId = baseMessageInfo.getLocalMsgId();
                msgId = baseMessageInfo.getMsgId();
            } else if (type == 17029) {
                // For private and assistant conversations the room id becomes the head's sender
                // id; group conversations keep the conversation id. The assistant test is a
                // substring match on the literal list, so both assistant and vipAssistant pass.
                if ("private".equals(baseMessageInfo.getConversationType())
                        || "assistant,vipAssistant".contains(baseMessageInfo.getConversationType())) {
                    roomId = baseMessageInfo.getSenderId();
                }

                //设置消息已读
                msgId = MessageDbUtils.setMessageSendBeingRead(roomId, baseMessageInfo.getConversationType());
                localMsgId = baseMessageInfo.getLocalMsgId();
                //对方已读
                msgSendS = MessageType.STATE_SEND_READ;

                if (msgId <= 0) {
                    return;
                }
            } else if (type == 17054) {
                //将所有未读消息置为已读
                ChatRoomDbUtils.setConversationRead(baseMessageInfo.getConversationId(), baseMessageInfo.getConversationType());
            }
            // roomType is always the head's conversation type, even when roomId was swapped to the
            // sender id above.
            EventBus.getDefault().post(new MessageStateChangeEven(EvenName.CHAT_MESSAGE_SEND_STATE_CHANGE, roomId, roomType, msgSendS, localMsgId, msgId));
        });
    }

    /**
     * Applies one group setting from the head, and ignores heads with receiverId 0. For 17052,
     * 17053, 17055 and 17056 the group id comes from receiverId; for 17064 to 17067 it comes from
     * conversationId. The group row is only updated when found, but the event is posted either way
     * with receiverId as its payload; when the group is missing, eventType stays 0.
     */
    private void updateGroupInfo(MessageHead.LkMessageHead baseMessageInfo) {
        if (baseMessageInfo.getReceiverId() == 0) {
            return;
        }

        int groupId = baseMessageInfo.getConversationId();

        int type = baseMessageInfo.getContentType();
        if (type == 17052
                || type == 17055
                || type == 17053
                || type == 17056){
            groupId = baseMessageInfo.getReceiverId();
        }

        int eventType = 0;

        // Example: a 17066 head for a stored group sets search flag 1 and enter type 1, saves the
        // group and posts event 72. The same head for a group not in the database only posts event
        // 0.
        GroupInfo group = GroupInfoDbUtils.getGroup(groupId);
        if (group != null){

            if (type == 17052) { //开启群邀请
                group.setInviteFlag(1);
                eventType = 59;
            } else if (type == 17055) {  //关闭群邀请
                group.setInviteFlag(0);
                eventType = 60;
            } else if (type == 17053) { //开启加好友
                group.setAddFriendFlag(1);
                eventType = 61;
            } else if (type == 17056) { //关闭加好友
                group.setAddFriendFlag(0);
                eventType = 62;
            }else if (type == 17064){//开启群号搜索
                group.setSearchFlag(1);
                eventType = 69;
            }else if (type == 17065){//关闭群号搜索
                group.setSearchFlag(0);
                eventType = 71;
            }else if (type == 17066){//设置群号搜索后直接加群
                group.setSearchFlag(1);
                group.setEnterType(1);
                eventType = 72;
            }else if (type == 17067){
                group.setSearchFlag(1);
                group.setEnterType(0);
                // Empty content leaves the stored question type unchanged; otherwise the content
                // is parsed with AtFunctionHelper.parseInt.
                if (!TextUtils.isEmpty(baseMessageInfo.getContent())){
                    group.setQuestionType(AtFunctionHelper.parseInt(baseMessageInfo.getContent()));
                }
                eventType = 73;
            }


            GroupInfoDbUtils.updateGroupInfo(group);
        }

        EventBus.getDefault().post(new BaseEven(eventType, baseMessageInfo.getReceiverId()));

    }

    /**
     * 处理系统消息（弹框确认，更新数据库）
     */
    private void handleSystemMessage(MessageHead.LkMessageHead messageHead) {
        // Each case either does its work inline or hands the head to one helper. Any type not
        // matched falls to handleRemoteMessage, which treats it as chat content.
        // handleNotification still runs after this method for every type.
        switch (messageHead.getContentType()) {
            case MessageType.TYPE_MESSAGE_RECEIPT:
            case 17029:
            case 17054:
                //消息发送状态更新 成功、失败、对方已读
                updateMessageState(messageHead);
                break;
            // Six content types end the session; each goes through handleLogout, which picks the
            // tip that is shown.
            case 17002:
            case 17004:
            case 17005:
            case 17006:
            case 17008:
            case 17009:
                //下线
                handleLogout(messageHead);
                break;
            // 17003 always restarts the heartbeat. For a cmd 1 head it also resends pending
            // messages, but only when the socket is open and the pool already reports the
            // heartbeat as running at this moment.
            case 17003:
                //开启心跳 登录后重发消息
                sendHeart();
                if (messageHead.getCmd() == 1) {
                    if (isConnectOpen() && ChatSocketThreadPool.getInstance().isSendingHeart()) {
                        ChatMessageHelper.reSendMsg();
                    }
                }
                break;
            // A friend request raises the stored friend red-point count by one, and the count is
            // saved before the refresh event is posted.
            case 17007: {
                //收到好友申请
                int count = PreferUtil.getInt("friend_red_point_count", 0) + 1;
                PreferUtil.putInt("friend_red_point_count", count);
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_NEW_FRIEND_APPLY));
                break;
            }
            case 17010:
                applyFriendAgreed(messageHead);
                break;
            // These fifteen group operation codes share groupOpration. The message it stores uses
            // packChatMessage's group-system shape.
            case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
            case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
            case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_TRANSFER:
            case MessageType.TYPE_SYSTEM_GROUP_DISMISS:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
                groupOpration(messageHead);
                break;
            case 17024:
                updateFriend(messageHead);
                break;
            // Eight conversation codes. updateTopMarkFriend only posts a list refresh for four of
            // them and writes a top mark for the other four.
            case 17025:
            case MessageType.TYPE_SYSTEM_GROUP_CONVERSATION_TOP:
            case 17027:
            case MessageType.TYPE_SYSTEM_GROUP_CONVERSATION_HIDE:
            case 17041:
            case 17042:
            case 17043:
            case 17044:
                updateTopMarkFriend(messageHead);
                break;
            // These three types have no local handling here. handleNotification still runs
            // afterwards, and it filters out 17083 and 17084.
            case MessageType.TYPE_SYSTEM_GROUP_MESSAGE_ARELDY_READ:
            case 17083:
            case 17084:

                break;
            // Friend subgroup changes only trigger a refresh; no local data is written.
            case 17033:
            case 17034:
            case 17035:
            case 17046:
            case 17047:
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_SUBGROUP_REFRESH));
                break;
            // 17036 and 17040 remove a subgroup and move its groups to the default subgroup.
            case 17036:
            case 17040:
                deleteSubgroup(messageHead);
                break;
            case 17037:
            case 17038:
            case 17039:
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_SUBGROUP_REFRESH));
                break;
            case 17045:
                deleteFriend(messageHead);
                break;
            // Join requests raise the group red-point count by one and then post the contact
            // refresh.
            case 17048:
            case 17072: {
                //收到入群申请
                int groupCount = PreferUtil.getInt("group_red_point_count", 0) + 1;
                PreferUtil.putInt("group_red_point_count", groupCount);
                EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_NOTIFY_REFRESH));
                break;
            }
            case 17049:
                deleteConversationOrMessage(messageHead);
                break;
            case 17050:
            case 17051:
                //置顶信息
                if (messageHead.getBusinessBody().getSystemGroupMsgTopBody() != null) {
                    int gId = messageHead.getBusinessBody().getSystemGroupMsgTopBody().getGroupId();
                    EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_TOP_MSG_CHANGE, gId));
                }
                break;
            case 17052:
            case 17053:
            case 17055:
            case 17056:
            case 17064:
            case 17065:
            case 17066:
            case 17067:
                updateGroupInfo(messageHead);
                break;
            // The conversation id is the friend's id. The note is saved and announced only when
            // that friend is stored locally.
            case 17059: {
                FriendInfo mFriendInfo = FriendInfoDbUtils.getFriendInfo(messageHead.getConversationId());
                if (mFriendInfo != null) {
                    mFriendInfo.setFriendNote(messageHead.getContent());
                    FriendInfoDbUtils.updateFriendInfo(mFriendInfo);
                    EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_NOTE_REFRESH, Long.valueOf(messageHead.getConversationId()), messageHead.getContent()));
                }
                break;
            }
            // Only applied when the current user sent the change. The current user's member row in
            // that group gets the content as its note before the event is posted.
            case 17060: {
                //群成员备注只有自己能收到
                GroupInfo groupInfo = GroupInfoDbUtils.getGroup(messageHead.getConversationId());
                if (groupInfo != null && String.valueOf(messageHead.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())) {
                    groupInfo.setGroupNote(messageHead.getContent());
                    GroupMemberDbUtils.updateGroupNote(messageHead.getConversationId(), messageHead.getSenderId(), messageHead.getContent());
                    GroupSetEvent groupSetEvent = new GroupSetEvent(EvenName.CHAT_GROUP_MEMBER_NOTE_CHANGE);
                    groupSetEvent.setInfo(messageHead.getContent());
                    EventBus.getDefault().post(groupSetEvent);
                }

                break;
            }
            // The same remark content is written for each received user in the group, and the
            // event is posted only when the list is non-empty. A missing body leaves with return,
            // which here has the same effect as break.
            case 17061: {
                //添加群备注
                SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody bodyData = messageHead.getBusinessBody().getSystemGroupCurrencyOptBody();
                if (bodyData == null) {
                    return;
                }
                List<SystemUserInfo.LkSystemUserInfo> users = bodyData.getReceivedUserInfoList();

                if (users != null && !users.isEmpty()) {
                    for (SystemUserInfo.LkSystemUserInfo item : users) {
                        GroupMemberDbUtils.updateGroupRemarkes(messageHead.getConversationId(), item.getUserId(), messageHead.getContent());
                    }
                    EventBus.getDefault().post(new BaseEven(EvenName.CHAT_GROUP_MEMBER_REMARK_CHANGE));
                }
                break;
            }
            // Both codes refresh the official unread badge from the mail body. createTime goes
            // through Long.parseLong, which throws NumberFormatException for empty or non-numeric
            // text. 17080 also shows a floating notice with the mail title and an empty message.
            case 17062:
            case 17080:
                //收到官方团队消息 刷新小红点
                if (messageHead.getBusinessBody() != null) {
                    SystemMailBody.LkSystemMailBody mailBody = messageHead.getBusinessBody().getSystemMailBody();
                    if (mailBody != null) {
                        OfficialUnreadBean unreadBean = new OfficialUnreadBean();
                        unreadBean.setUnreadCount(AtFunctionHelper.parseInt(mailBody.getUnreadCount()));
                        unreadBean.setCreateTime(Long.parseLong(mailBody.getCreateTime()));
                        unreadBean.setUnreadMsg(mailBody.getUnreadMsg());
                        EventBus.getDefault().post(new OfficialEvent(EvenName.SYSTEM_UPDATE_OFFICIAL_MESSAGE, unreadBean));
                        if (messageHead.getContentType() == 17080) {
                            handleFloatingNotice(new AppFloatingNoticeEvent(17080, mailBody.getTitle(), ""));
                        }
                    }
                } else {
                    EventBus.getDefault().post(new OfficialEvent(EvenName.SYSTEM_UPDATE_OFFICIAL_MESSAGE));
                }

                break;
            // 17063 and 17081 both post the system refresh; only 17081 also shows a floating
            // notice, using the mail title and the unread text.
            case 17063:
            case 17081:
                EventBus.getDefault().post(new BaseEven(EvenName.SYSTEM_UPDATE_MESSAGE));
                if (messageHead.getContentType() == 17081) {
                    SystemMailBody.LkSystemMailBody mailBody = messageHead.getBusinessBody().getSystemMailBody();
                    if (mailBody != null) {
                        handleFloatingNotice(new AppFloatingNoticeEvent(17081, mailBody.getTitle(), mailBody.getUnreadMsg()));
                    }
                }
                break;
            // Notices about deleting or blocking a friend are stored and posted as received
            // messages.
            case MessageType.TYPE_SYSTEM_I_DELETE_FRIEND:
            case MessageType.TYPE_SYSTEM_FRIEND_DELETE_ME:

                LogUtil.d("SocketTag 删除拉黑后发消息" + "-msg:" + messageHead.getMsgId() + "----code:" + messageHead.getContentType());

                handleBlackAndDeleteMessage(messageHead);
                break;
            case MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE:

                handleForbiddenWords(messageHead);
                break;
            case 17076:
                EventBus.getDefault().post(new QuickNoticeEvent(EvenName.SYSTEM_UPDATE_QUICK_NOTICE));
                break;
            // The push-order message is packed with the chat-content shape and queued on the
            // helper, which is created on first use.
            case MessageType.TYPE_PUSH_ORDER: {
                //添加订单到订单队列
                ChatMessage pushMsg = packChatMessage(messageHead);
                getPushOrderHelper().addPushOrder(pushMsg);
                break;
            }
            // Content without a comma is ignored. Otherwise the whole content string, for example
            // "12,34", is handed to deletePushOrder unsplit.
            case 17085:
                //从订单队列移除订单
                if (!TextUtils.isEmpty(messageHead.getContent()) && messageHead.getContent().contains(",")) {
                    getPushOrderHelper().deletePushOrder(messageHead.getContent());
                }
                break;
            case 17087:
                switchPlatform(messageHead);
                break;
            case 17093:
                changeVipAssistant(messageHead);
                break;
            // Any unmatched type, including plain chat content, presence heads and phone calls, is
            // handled as a remote message.
            default:
                handleRemoteMessage(messageHead);
                break;
        }
    }

    /**
     * 修改vip顾问信息
     */
    private void changeVipAssistant(MessageHead.LkMessageHead messageHead) {

        // Applies only when the user has a VIP assistant, accountType is 3 and content is present.
        // The content JSON is read as a FriendInfo, and the VIP room is found by the assistant's
        // id; Math.toIntExact throws ArithmeticException if that id does not fit in an int.
        FriendInfo vip = UserDataManege.getInstance().getUserData().getVipAssistant();
        if (vip == null ||
                UserDataManege.getInstance().getUserData().getAccountType() != 3
                || TextUtils.isEmpty(messageHead.getContent())) {
            return;
        }
        FriendInfo newFriend = GsonUtil.fromJson(messageHead.getContent(), FriendInfo.class);

        HChatRoom room = ChatRoomDbUtils.getRoom(Math.toIntExact(vip.getId()), "vipAssistant");
        if (room == null || newFriend == null) {
            return;
        }
        if (TextUtils.isEmpty(newFriend.getNickName())) {
            return;
        }

        // A head whose nickname already matches the stored room counts as a repeat and is skipped
        // whole, so a changed avatar with an unchanged nickname is not applied either.
        if (newFriend.getNickName().equals(room.getNickName())) {
            LogUtil.d("SocketTag 过滤重复17093");
            return;
        }

        // The new avatar and nickname are copied onto the stored assistant and saved with the user
        // data, then copied onto the room. The profile and the conversation row end up with the
        // same values.
        vip.setAvatar(newFriend.getAvatar());
        vip.setNickName(newFriend.getNickName());

        UserInfo userInfo = UserDataManege.getInstance().getUserData();
        userInfo.setHaveVipAssistant(newFriend.getHaveVipAssistant());
        userInfo.setVipAssistant(vip);
        UserDataManege.getInstance().updateUserData(userInfo);

        room.setNickName(newFriend.getNickName());
        room.setAvatar(newFriend.getAvatar());

        ChatRoomDbUtils.updateChatRoom(room);

        EventBus.getDefault().post(new BaseEven(EvenName.VIP_ASSISTANT_REFRESH));

    }

    /**
     * Runs on DBThreadPool. Each non-private room loses its session row and messages, and then all
     * groups and group members are dropped, but only when at least one room exists. Empty or
     * unparseable content logs out. Otherwise the old socket is closed, login preferences are
     * cleared and the new user data is saved before connect, so setLogin builds its head from the
     * new id and token.
     */
    private void switchPlatform(MessageHead.LkMessageHead messageHead) {
        DBThreadPool.getInstance().execute(() -> {
            List<HChatRoom> rooms = ChatRoomDbUtils.getAllChatRooms();
            if (rooms != null && rooms.size() > 0) {
                for (HChatRoom room : rooms) {
                    if ("private".equals(room.getConversationType())) {
                        continue;
                    }
                    //删除本地聊天记录 session
                    ChatRoomDbUtils.deleteMsg(room);
                    MessageDbUtils.deleteMsgs(room.getConversationId(), room.getConversationType());
                }
                GroupInfoDbUtils.deleteAllGroups();
                GroupMemberDbUtils.deleteAllMembers();
            }

            if (TextUtils.isEmpty(messageHead.getContent())) {
                LogUtil.e("SocketTag 17087->切换了平台，但是socket传回的message中content值为空");
                UserDataManege.getInstance().loginOut("token失效");
                return;
            }
            UserInfo userInfo = GsonUtil.fromJson(messageHead.getContent(), UserInfo.class);
            if (userInfo == null) {
                LogUtil.e("SocketTag 17087->切换了平台，解析content json数据失败");
                UserDataManege.getInstance().loginOut("token失效");
                return;
            }

            closeSocket();
            UserDataManege.getInstance().clearUserLoginSpData();
            UserDataManege.getInstance().updateUserData(userInfo);
            connect();
            EventBus.getDefault().post(new BaseEven(EvenName.SWITCH_PLATFORM));
        });
    }

    /**
     * Body type 1 deletes listed messages and type 0 deletes a whole conversation; any other type
     * deletes nothing but still posts event 63. Example of type 1 in a private chat where the
     * current user is 10: sender 42 with conversation 10 deletes from conversation 42, and sender
     * 10 with conversation 42 also deletes from 42.
     */
    private void deleteConversationOrMessage(MessageHead.LkMessageHead baseMessageInfo) {

        int conversationId = baseMessageInfo.getConversationId();

        SystemDelMsgSessionBody.LkSystemDelMsgSessionBody delBody = baseMessageInfo.getBusinessBody().getSystemDelMsgSessionBody();
        if (delBody == null) {
            return;
        }

        if (delBody.getType() == 1) {

            if ("private".equals(baseMessageInfo.getConversationType())
                    || "assistant,vipAssistant".contains(baseMessageInfo.getConversationType())) {
                if (String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())) {
                    conversationId = baseMessageInfo.getConversationId();
                } else {
                    conversationId = baseMessageInfo.getSenderId();
                }

            } else {
                conversationId = baseMessageInfo.getConversationId();
            }

            MessageDbUtils.deleteMessagewithMsgId(conversationId,
                    baseMessageInfo.getConversationType(), delBody.getMsgIdsList(), delBody.getNewDelMsgTimeForGroup());

        } else if (delBody.getType() == 0) {
            // Type 0 takes the conversation from coverUserId, not from the head. Clearing an
            // assistant conversation also logs the user out and destroys the push-order helper.
            conversationId = delBody.getCoverUserId();

            ChatRoomDbUtils.deleteRoom(conversationId + "", baseMessageInfo.getConversationType());
            //删除本地聊天记录
            MessageDbUtils.deleteMsgs(conversationId, baseMessageInfo.getConversationType());

            //用户清空会话，刷新小红点
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED));
            if (ChatRoomDbUtils.isAssistant(baseMessageInfo.getConversationType())){
                UserDataManege.getInstance().loginOut("用户未登录或已失效!");
                releasePushOrderHelper();
            }
        }

        // The event carries the resolved conversation id, so listeners get the partner or
        // cover-user id and not the raw head value.
        DelSessionMsgEvent event = new DelSessionMsgEvent();
        event.setEvenName(63);
        event.setDeleteType(delBody.getType());
        event.setMsgIds(delBody.getMsgIdsList());
        event.setConversationId(conversationId);
        event.setConversationType(baseMessageInfo.getConversationType());

        EventBus.getDefault().post(event);
    }

    /**
     * Runs on DBThreadPool, starting from the stored message with the head's local id; if there is
     * no such message, nothing happens. The speak-state event is posted even when the group is
     * missing. For a known group, the current user's member row gets speak state 0, and the group
     * is rewritten. Integer.parseInt on the user id throws for a non-numeric id.
     */
    private void handleForbiddenWords(MessageHead.LkMessageHead baseMessageInfo) {
        DBThreadPool.getInstance().execute(() -> {
            ChatMessage msg = MessageDbUtils.queryMsgByLocalId(baseMessageInfo.getLocalMsgId());
            if (msg == null) {
                return;
            }
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE, baseMessageInfo.getLocalMsgId()));

            GroupInfo newGroupInfo = GroupInfoDbUtils.getGroup(msg.getConversationId());
            if (newGroupInfo == null) {
                return;
            }
            //更新成员禁言
            GroupMemberDbUtils.setMemberSpeakState(newGroupInfo.getId(), Integer.parseInt(UserDataManege.getInstance().getUserData().getId()), 0);
            //更新禁言状态
            GroupInfoDbUtils.updateGroupBaseInfo(newGroupInfo);

            // The notice is a fresh ChatMessage with business body "1" and no msgId or sender. It
            // is stored, its room is added, and the same object travels on the final
            // SocketGroupOpEven.
            ChatMessage message = new ChatMessage();
            message.setTerminal(baseMessageInfo.getTerminal());
            message.setConversationType(baseMessageInfo.getConversationType());
            message.setConversationId(baseMessageInfo.getConversationId());
            message.setContentType(MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE);
            message.setBusinessBody("1");
            message.setCreateTimestamp(baseMessageInfo.getCreateTimestamp());
            MessageDbUtils.insertMessage(message);
            HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
            ChatRoomDbUtils.addRoom(roomInfo);

            EventBus.getDefault().post(new SocketGroupOpEven(EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE, newGroupInfo.getId(), MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE, null, message));
        });
    }

    /**
     * Created on first use and not synchronized. Callers reach it from handleSystemMessage.
     */
    private PushOrderHelper getPushOrderHelper() {
        if (pushOrderHelper == null) {
            pushOrderHelper = new PushOrderHelper();
        }
        return pushOrderHelper;
    }

    /**
     * Does nothing when no helper has been created yet.
     */
    private void releasePushOrderHelper() {
        if (pushOrderHelper != null) {
            pushOrderHelper.destroy();
        }
    }

    /**
     * Notices with an empty title are dropped. The rest are shown on the main thread: a floating
     * view when the overlay permission is granted, otherwise the permission request screen opens
     * with the notice data attached.
     */
    private void handleFloatingNotice(AppFloatingNoticeEvent data) {

        if (!TextUtils.isEmpty(data.getNoticeTitle())) {
            UiUtil.runInMainThread(() -> {
                if (PermissionUtils.checkPermission(UiUtil.getContext())) {
                    EasyFloatViewUtil.showNotifycationView(UiUtil.getContext(), data);
                } else {
                    RequestPermissionActivity.startRequestFloating(UiUtil.getContext(), "floating_permission", data);
                }
            });
        }
    }

    /**
     * Heads with conversation id 0 are ignored. Four codes only post a list refresh on the calling
     * thread. The other four run on DBThreadPool and write a top mark: 17025 and the group top
     * code give 1, while 17041 and 17042 give 0. For example, 17041 for friend 8 sets topMark 0 on
     * friend 8's info and on room (8, "private").
     */
    private void updateTopMarkFriend(MessageHead.LkMessageHead baseMessageInfo) {
        if (baseMessageInfo.getConversationId() == 0) {
            return;
        }
        int contentType = baseMessageInfo.getContentType();
        if (contentType == 17027
                || contentType == 17043
                || contentType == 17044
                || contentType == MessageType.TYPE_SYSTEM_GROUP_CONVERSATION_HIDE) {
            EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_CONVERSATION_REFRESH));
            return;
        }

        DBThreadPool.getInstance().execute(() -> {

            HChatRoom mChatRoom = null;

            if (contentType == 17025
                    || contentType == 17041) {
                int topMark = baseMessageInfo.getContentType() == 17025 ? 1 : 0;
                FriendInfo mFriendInfo = FriendInfoDbUtils.getAllFriendInfo(baseMessageInfo.getConversationId());
                if (mFriendInfo != null) {
                    mFriendInfo.setTopMark(topMark);
                    FriendInfoDbUtils.updateFriendInfo(mFriendInfo);
                }
                mChatRoom = ChatRoomDbUtils.getRoom(baseMessageInfo.getConversationId(), "private");
                ChatRoomDbUtils.updateTopMark(baseMessageInfo.getConversationId(), "private", topMark);

            } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_CONVERSATION_TOP
                    || contentType == 17042) {
                int topMark = baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_GROUP_CONVERSATION_TOP ? 1 : 0;
                GroupInfo mGroupInfo = GroupInfoDbUtils.getGroup(baseMessageInfo.getConversationId());
                if (mGroupInfo != null) {
                    mGroupInfo.setTopMark(topMark);
                    GroupInfoDbUtils.updateGroupInfo(mGroupInfo);
                }
                mChatRoom = ChatRoomDbUtils.getRoom(baseMessageInfo.getConversationId(), "group");
                ChatRoomDbUtils.updateTopMark(baseMessageInfo.getConversationId(), "group", topMark);

            }

            // The event carries whatever getRoom returned before the top-mark update, which is
            // null when that conversation has no room.
            TopMarkEvent event = new TopMarkEvent(EvenName.CONVERSATION_MAKE_TOP_REFRESH);
            event.setCurrentChatRoom(mChatRoom);
            EventBus.getDefault().post(event);
        });
    }

    //更新好友个人信息
    private void updateFriend(MessageHead.LkMessageHead baseMessageInfo) {
        // The id is the body's int user id turned into text. On DBThreadPool, a change to the
        // current user's own profile updates the stored user data and posts the personal refresh.
        // The friend row with that id, if any, is updated too, and the contact refresh is posted
        // in every case.
        SystemUserInfo.LkSystemUserInfo userBody = baseMessageInfo.getBusinessBody().getSystemUserInfo();
        String friendId = String.valueOf(userBody.getUserId());
        if (TextUtils.isEmpty(friendId)) {
            return;
        }

        DBThreadPool.getInstance().execute(() -> {
            if (friendId.equals(UserDataManege.getInstance().getUserData().getId())) {
                UserInfo userInfo = UserDataManege.getInstance().getUserData();
                userInfo.setAvatar(userBody.getAvatar());
                userInfo.setGender(userBody.getGender());
                userInfo.setUsername(userBody.getNickname());
                userInfo.setSign(userBody.getSign());
                UserDataManege.getInstance().updateUserData(userInfo);
                EventBus.getDefault().post(new BaseEven(EvenName.MORE_PERSONAL_INFO_REFRESH));
            }
            FriendInfo friendInfo = FriendInfoDbUtils.getFriendInfo(userBody.getUserId());
            if (friendInfo != null) {
                friendInfo.setAvatar(userBody.getAvatar());
                friendInfo.setSign(userBody.getSign());
                friendInfo.setGender(userBody.getGender());
                friendInfo.setNickName(userBody.getNickname());
                FriendInfoDbUtils.updateFriendInfo(friendInfo);
            }
            //需要更改所有的昵称
            EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRTEND_INFO_REFRESH));
        });
    }

    //删除好友
    private void deleteFriend(MessageHead.LkMessageHead baseMessageInfo) {
        // Removes the private room, its messages and the friend row for that id on DBThreadPool,
        // then posts the friend-delete refresh and the room update.
        SystemUserInfo.LkSystemUserInfo userBody = baseMessageInfo.getBusinessBody().getSystemUserInfo();
        String friendId = String.valueOf(userBody.getUserId());
        if (TextUtils.isEmpty(friendId)) {
            return;
        }

        DBThreadPool.getInstance().execute(() -> {
            ChatRoomDbUtils.deleteRoom(friendId, "private");
            MessageDbUtils.deleteGroupMsg(friendId, "private");
            FriendInfoDbUtils.deleteFriendInfo(friendId);

            EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_FRIEND_DELETE_REFRESH));
            //用户删除 刷新小红点
            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED));
        });
    }

    //更改分组信息，删除分组
    private void deleteSubgroup(MessageHead.LkMessageHead baseMessageInfo) {
        // Only proceeds when the body has handler group info; the subgroup to remove is named by
        // the category id. Each group filed under it moves to the default subgroup from
        // getDefaultSubgroup(1), or to class id 0 when there is none, and takes the localized
        // default group name. Example: removing category 5, which holds groups 11 and 12, rewrites
        // both rows.
        SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody bodyData = baseMessageInfo.getBusinessBody().getSystemGroupCurrencyOptBody();
        if (bodyData.getHandlerGroupInfo() == null) {
            return;
        }

        String categoryId = String.valueOf(bodyData.getCategoryInfo().getCategoryId());
        DBThreadPool.getInstance().execute(() -> {
            SubgroupDbUtils.deleteSubgroup(categoryId);
            List<GroupInfo> data = GroupInfoDbUtils.getGroupListByClassId(categoryId);
            if (data != null && data.size() > 0) {
                Subgroup subgroup = SubgroupDbUtils.getDefaultSubgroup(1);
                for (GroupInfo info : data) {
                    GroupInfoDbUtils.updateClassId("" + info.getId(), subgroup == null ? 0 : AtFunctionHelper.parseInt(subgroup.getId()));
                    GroupInfoDbUtils.updateClassName("" + info.getId(), UiUtil.getContext().getString(R.string.contact_group_my));
                }
            }

            EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_SUBGROUP_DELETE_REFRESH));

        });

    }

    //同意添加好友
    private void applyFriendAgreed(MessageHead.LkMessageHead baseMessageInfo) {
        //好友申请发出后 对对方来说就是 新朋友要求申请中的列表减一
        if (PreferUtil.getInt("friend_red_point_count", 0) > 0) {
            // The count never goes below 0: it is lowered by one only when it is above 0, so 3
            // becomes 2 and 0 stays 0.
            PreferUtil.putInt("friend_red_point_count", PreferUtil.getInt("friend_red_point_count", 0) - 1);
        }
        // The agreed event is posted right away, before the friend row is written on DBThreadPool.
        // A missing body or category info skips the insert, and any exception from the insert is
        // printed and dropped.
        EventBus.getDefault().post(new BaseEven(EvenName.CHAT_APPLY_FRIEND_AGREED));

        DBThreadPool.getInstance().execute(() -> {
            try {
                SystemFriendAgreeBody.LkSystemFriendAgreeBody bodyData = baseMessageInfo.getBusinessBody().getSystemFriendAgreeBody();
                if (bodyData == null || bodyData.getCategoryInfo() == null) {
                    return;
                }
                FriendInfoDbUtils.insertFriendInfo(bodyData);
            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    //设置成员禁言
    private void updateMemberSpeak(GroupInfo groupInfo, List<SystemUserInfo.LkSystemUserInfo> receivedUsers, ChatMessage message, int speckState, int contentType) {
        // Only the first received user's speak state is written, with the state passed in by
        // groupOpration: 0 for a ban and 1 for lifting it. The notice is then stored through
        // groupMemberChange with event 10013. A null or empty list does nothing.
        if (receivedUsers == null || receivedUsers.size() == 0) {
            return;
        }
        //修改成员禁言状态
        GroupMemberDbUtils.setMemberSpeakState(groupInfo.getId(), receivedUsers.get(0).getUserId(), speckState);
        //更新禁言状态
        GroupInfoDbUtils.updateGroupBaseInfo(groupInfo);

        groupMemberChange(groupInfo, message, receivedUsers, contentType, 10013);
    }

    /**
     * Collects the received ids and whether the current user is among them. A removal deletes
     * those members. If the current user was removed, the group, room and messages go too;
     * otherwise the group is saved again, the notice is stored, and event 10007 is posted. A
     * manager change updates those members' roles, updates the current user's admin flag when
     * included, stores the notice and posts 10012.
     */
    private void updateGroupManger(GroupInfo groupInfo, List<SystemUserInfo.LkSystemUserInfo> receivedUsers, ChatMessage message, boolean isAdd, int contentType) {
        if (receivedUsers == null || receivedUsers.size() == 0) {
            return;
        }
        String myUid = UserDataManege.getInstance().getUserData().getId();

        List<Integer> accountIds = new ArrayList<>();

        //我被移出 需要删除群
        boolean includeMySelf = false;

        for (SystemUserInfo.LkSystemUserInfo item : receivedUsers) {
            accountIds.add(item.getUserId());
            if (String.valueOf(item.getUserId()).equals(myUid)) {
                includeMySelf = true;
            }
        }

        int eventName;

        if (contentType == MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER) { //踢人
            GroupMemberDbUtils.deleteMembers(groupInfo.getId(), accountIds);

            if (includeMySelf) {
                ChatRoomDbUtils.deleteRoom(groupInfo.getId() + "", "group");
                MessageDbUtils.deleteGroupMsg(groupInfo.getId() + "", "group");
                GroupInfoDbUtils.deleteGroup(groupInfo.getId() + "");
            } else {
                //修改成员数量
                GroupInfoDbUtils.createGroup(groupInfo);
                MessageDbUtils.insertMessage(message);
                HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
                ChatRoomDbUtils.addRoom(roomInfo);
            }
            eventName = 10007;
        } else {
            //修改成员管理员
            GroupMemberDbUtils.changeGroupManages(groupInfo.getId(), accountIds, isAdd);

            //我是被操作人
            if (includeMySelf) {
                //更新群管理状态
                GroupInfoDbUtils.updateGroupManage(groupInfo, isAdd ? 1 : 0);
            }
            MessageDbUtils.insertMessage(message);
            HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
            ChatRoomDbUtils.addRoom(roomInfo);
            eventName = 10012;
        }

        EventBus.getDefault().post(new SocketGroupOpEven(eventName, groupInfo.getId(), contentType, receivedUsers, message));
    }

    /**
     * Copies the group sign when group data is present, then saves the ban state passed by
     * groupOpration: 0 for a ban and 1 for lifting it. No notice message is stored here; only the
     * event is posted.
     */
    private void updateGroupSpeak(GroupInfo groupInfo, ChatMessage message, SystemGroupInfo.LkSystemGroupInfo groupData, List<SystemUserInfo.LkSystemUserInfo> receivedUsers, int contentType, int speckState) {

        if (groupData != null) {
            groupInfo.setDescription(groupData.getGroupSign());
        }

        //更新禁言状态
        GroupInfoDbUtils.updateBanSpeakState(groupInfo, speckState);

        EventBus.getDefault().post(new SocketGroupOpEven(EvenName.CHAT_GROUP_BAN_SPEAK_STATE, groupInfo.getId(), contentType, receivedUsers, message));
    }

    /**
     * For a transfer, the handler user is the old owner and the first received user is the new
     * one. Without both, nothing changes and the event still goes out with eventName -1; an empty
     * received list makes get(0) throw. A dismiss deletes the room, messages, members and group,
     * and posts 10010.
     */
    private void groupDismissOrTransfer(GroupInfo groupInfo, ChatMessage message,
                                        SystemUserInfo.LkSystemUserInfo info, List<SystemUserInfo.LkSystemUserInfo> receivedUsers, int contentType) {

        int eventName = -1;

        if (contentType == MessageType.TYPE_SYSTEM_GROUP_TRANSFER) { //转让群主
            if (info != null && receivedUsers != null) {

                int oldGroupManagerId = info.getUserId();
                int newGroupManagerId = receivedUsers.get(0).getUserId();

                GroupMemberDbUtils.transferGroup(groupInfo.getId(), oldGroupManagerId, newGroupManagerId);
                GroupInfoDbUtils.updateGroupRoleInfo(groupInfo, oldGroupManagerId, newGroupManagerId);
                MessageDbUtils.insertMessage(message);
                HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
                ChatRoomDbUtils.addRoom(roomInfo);

                eventName = 10011;
            }

        } else if (contentType == MessageType.TYPE_SYSTEM_GROUP_DISMISS) { //解散群

            ChatRoomDbUtils.deleteRoom(groupInfo.getId() + "", "group");
            MessageDbUtils.deleteGroupMsg(groupInfo.getId() + "", "group");
            GroupMemberDbUtils.deleteMember((int) groupInfo.getId());
            GroupInfoDbUtils.deleteGroup(groupInfo.getId() + "");
            eventName = 10010;
        }

        EventBus.getDefault().post(new SocketGroupOpEven(eventName, groupInfo.getId(), contentType, receivedUsers, message));
    }

    //所有群操作检测
    private void groupOpration(MessageHead.LkMessageHead baseMessageInfo) {
        // All group operations run on DBThreadPool. The stored notice is packed with the
        // group-system shape and keeps the whole business body as JSON. The group is loaded by the
        // handler group id, or started empty when unknown, and then takes its id, name, avatar,
        // sign and category from the body, so every branch below works on the body's values.
        DBThreadPool.getInstance().execute(() -> {
            ChatMessage message = packChatMessage(baseMessageInfo);
            JsonFormat jsonFormat = new JsonFormat();
            message.setBusinessBody(jsonFormat.printToString(baseMessageInfo.getBusinessBody()));
            SystemGroupCurrencyOptBody.LkSystemGroupCurrencyOptBody bodyData = baseMessageInfo.getBusinessBody().getSystemGroupCurrencyOptBody();

            if (bodyData == null) {
                return;
            }
            GroupInfo groupInfo = GroupInfoDbUtils.getGroup(bodyData.getHandlerGroupInfo().getGroupId());
            if (groupInfo == null) {
                groupInfo = new GroupInfo();
            }

            if (bodyData.getHandlerGroupInfo() != null) {
                groupInfo.setId(bodyData.getHandlerGroupInfo().getGroupId());
                groupInfo.setGroupName(bodyData.getHandlerGroupInfo().getGroupName());
                groupInfo.setAvatar(bodyData.getHandlerGroupInfo().getGroupAvatar());
                groupInfo.setDescription(bodyData.getHandlerGroupInfo().getGroupSign());
            }

            if (bodyData.getCategoryInfo() != null) {
                groupInfo.setGroupClassificationId(bodyData.getCategoryInfo().getCategoryId());
                groupInfo.setGroupClassificationName(bodyData.getCategoryInfo().getCategoryName());
            }

            if (bodyData.getHandlerUserInfo() != null) {
                SendInfo senderInfo = new SendInfo();
                senderInfo.setSenderId(bodyData.getHandlerUserInfo().getUserId());
                senderInfo.setNickname(bodyData.getHandlerUserInfo().getNickname());
            }


            // 开始进行处理

            if (baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) {//进群
                // Joining is handled before the switch. Optional JSON content supplies the
                // background colour, font colour and tag, which groupMemberChange later copies
                // onto the room.
                GroupInfo info = null;
                if (!TextUtils.isEmpty(baseMessageInfo.getContent())) {
                    info = GsonUtil.fromJson(baseMessageInfo.getContent(), GroupInfo.class);
                }
                if (info != null) {
                    groupInfo.setBackgroundColor(info.getBackgroundColor());
                    groupInfo.setFontColor(info.getFontColor());
                    groupInfo.setTag(info.getTag());
                }
                createGroupOrJoin(groupInfo, message, bodyData.getReceivedUserInfoList());
                return;
            }

            switch (baseMessageInfo.getContentType()) {
                case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY://邀请进群
                    if (bodyData.getReceivedUserInfoList() == null || bodyData.getHandlerUserInfo() == null) {
                        return;
                    }
                    GroupInfoDbUtils.updateGroupBaseInfo(groupInfo);
                    // Net effect on the group red-point count: when the current user is the
                    // receiver, it goes up by one and straight back down, for example 2 to 3 to 2;
                    // otherwise it drops by one if above 0, for example 2 to 1.
                    if (message.getReceiverId() == AtFunctionHelper.parseInt(UserDataManege.getInstance().getUserData().getId())){
                        int count = PreferUtil.getInt("group_red_point_count", 0) + 1;
                        PreferUtil.putInt("group_red_point_count", count);
                    }
                    if (PreferUtil.getInt("group_red_point_count", 0) > 0) {
                        PreferUtil.putInt("group_red_point_count",PreferUtil.getInt("group_red_point_count", 0) - 1);
                    }
                    groupMemberChange(groupInfo, message, bodyData.getReceivedUserInfoList(),
                            MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY, 10007);
                    break;
                case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT: //退群
                    if (bodyData.getHandlerUserInfo() == null) {
                        return;
                    }
                    // The handler user is the one who left, and their member row is removed. If
                    // that was the current user, the group, room and messages are deleted and the
                    // removal event is posted; otherwise the notice is stored with event 10007.
                    int quitUserId = bodyData.getHandlerUserInfo().getUserId();

                    GroupMemberDbUtils.deleteMembers(groupInfo.getId(), quitUserId);
                    //退群的是我自己
                    if (String.valueOf(quitUserId).equals(UserDataManege.getInstance().getUserData().getId())) {
                        MessageDbUtils.deleteGroupMsg((groupInfo.getId() + ""), "group");
                        ChatRoomDbUtils.deleteRoom((groupInfo.getId() + ""), "group");
                        GroupInfoDbUtils.deleteGroup((groupInfo.getId() + ""));
                        EventBus.getDefault().post(new BaseEven(EvenName.CONTACT_GROUP_REMOVE_MEMBER));
                    }

                    if (!String.valueOf(quitUserId).equals(UserDataManege.getInstance().getUserData().getId())) {
                        groupMemberChange(groupInfo, message, bodyData.getReceivedUserInfoList(),
                                MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT, 10007);
                    }
                    break;
                case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
                case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
                case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
                    // Removal and both manager changes share updateGroupManger. isAdd is only true
                    // for MANAGER_ADD, so a removal passes false.
                    boolean isAdd = baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD;

                    updateGroupManger(groupInfo, bodyData.getReceivedUserInfoList(), message, isAdd, baseMessageInfo.getContentType());
                    break;
                case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
                case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
                case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:

                    // All three codes store the notice as SIGN_CHANGE with event 10008, whichever
                    // field changed.
                    if (bodyData.getHandlerGroupInfo() != null)
                        groupInfo.setDescription(bodyData.getHandlerGroupInfo().getGroupSign());

                    GroupInfoDbUtils.updateGroupBaseInfo(groupInfo);
                    groupMemberChange(groupInfo, message, bodyData.getReceivedUserInfoList(),
                            MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE, 10008);
                    break;
                case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
                case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
                    // 1 means speaking is allowed and 0 means banned. A ban head that carries a
                    // local id only posts the speak-state event for that message and stops,
                    // without touching the stored group.
                    int speakState = 1;
                    if (baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK) {
                        speakState = 0;
                        if (!TextUtils.isEmpty(baseMessageInfo.getLocalMsgId())) {
                            EventBus.getDefault().post(new BaseEven(EvenName.CHAT_GROUP_MEMBER_SPEAK_STATE, baseMessageInfo.getLocalMsgId()));
                            return;
                        }
                    }

                    updateGroupSpeak(groupInfo, message, bodyData.getHandlerGroupInfo(), bodyData.getReceivedUserInfoList(), baseMessageInfo.getContentType(),
                            speakState);
                    break;
                case MessageType.TYPE_SYSTEM_GROUP_TRANSFER://转让群
                case MessageType.TYPE_SYSTEM_GROUP_DISMISS://解散群聊
                    groupDismissOrTransfer(groupInfo, message, bodyData.getHandlerUserInfo(), bodyData.getReceivedUserInfoList(), baseMessageInfo.getContentType());
                    break;
                case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
                case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
                    // MEMBER_SPEAK_BAN maps to speak state 0, and its cancel maps to 1.
                    boolean speckState = baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN;

                    updateMemberSpeak(groupInfo, bodyData.getReceivedUserInfoList(), message, speckState ? 0 : 1, baseMessageInfo.getContentType());
                    break;
                default:
                    break;
            }
        });

    }

    //创建群或入群
    private void createGroupOrJoin(GroupInfo groupInfo, ChatMessage message, List<SystemUserInfo.LkSystemUserInfo> receivedUsers) {
        // The group row is written first so it exists before the member fetch. The fetch runs on
        // the io scheduler, so the calling DBThreadPool task finishes first. On success or error,
        // the notice and room are stored through groupMemberChange; on error the group is written
        // once more in place of saving members.
        GroupInfoDbUtils.createGroup(groupInfo);
        ApiManager.httpLoadGroupMembersInfo((int) groupInfo.getId())
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .subscribe(new Observer<TDataBean<List<HGroupMember>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TDataBean<List<HGroupMember>> listTDataBean) {
                        GroupMemberDbUtils.saveGroupMemberInfo(listTDataBean.getData());
                        groupMemberChange(groupInfo, message, receivedUsers,
                                MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER, 10007);
                    }

                    @Override
                    public void onError(Throwable e) {
                        GroupInfoDbUtils.createGroup(groupInfo);
                        groupMemberChange(groupInfo, message, receivedUsers,
                                MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER, 10007);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    //成员变更提取方法(邀请进群，退群，被踢)
    private void groupMemberChange(GroupInfo groupInfo, ChatMessage message, List<SystemUserInfo.LkSystemUserInfo> receivedUsers, int messageType, int eventName) {

        // Shared tail for group events: it stores the notice and builds its room. For a join it
        // copies the tag and colours from the group onto the room, then saves the room and posts
        // the event.
        MessageDbUtils.insertMessage(message);
        HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
        if (messageType == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER) {
            roomInfo.setTag(groupInfo.getTag());
            roomInfo.setBackgroundColor(groupInfo.getBackgroundColor());
            roomInfo.setFontColor(groupInfo.getFontColor());
        }

        ChatRoomDbUtils.addRoom(roomInfo);

        EventBus.getDefault().post(new SocketGroupOpEven(eventName, groupInfo.getId(), messageType, receivedUsers, message));
    }

    private void handleBlackAndDeleteMessage(MessageHead.LkMessageHead baseMessageInfo) {
        // Packs the head with the delete/block shape, keyed by receiverId. On DBThreadPool it then
        // stores the message, posts it as received, and adds or updates its room.
        ChatMessage message = packChatMessage(baseMessageInfo);
        if (message == null) {
            return;
        }
        DBThreadPool.getInstance().execute(() -> {
            MessageDbUtils.insertMessage(message);
            EventBus.getDefault().post(new MessageReceiveEven(EvenName.CHAT_NEW_MESSAGE_RECEIVE, message));
            HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
            if (roomInfo != null) {
                ChatRoomDbUtils.addRoom(roomInfo);
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, roomInfo.getConversationId()));
            }
        });

    }

    /**
     * Cmd 1 and cmd 2 heads only log presence. Messages the current user sent from an Android
     * terminal are skipped, while the current user's messages from other terminals are stored.
     * Assistant conversations are skipped unless accountType is 3. Types packChatMessage does not
     * recognise yield null and are dropped. Phone calls go to UiUtil's handler; everything else is
     * stored on DBThreadPool.
     */
    private void handleRemoteMessage(MessageHead.LkMessageHead baseMessageInfo) {
        if (baseMessageInfo.getCmd() == 1 || baseMessageInfo.getCmd() == 2) {
            LogUtil.d("SocketTag " + (baseMessageInfo.getCmd() == 1 ? "上线" : "下线"));
            return;
        }

        if (String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId()) && "Android".equals(baseMessageInfo.getTerminal())) {
            return;
        }

        if (UserDataManege.getInstance().getUserData().getAccountType() != 3 && "assistant,vipAssistant".contains(baseMessageInfo.getConversationType())) {
            //accountType 不为3时 不处理顾问会话的消息
            return;
        }

        // 封装数据
        ChatMessage message = packChatMessage(baseMessageInfo);

        if (message == null) {
            return;
        }

        if (message.getContentType() == MessageType.TYPE_PHONE_CALL) {
            UiUtil.getHandler().post(() -> {
                handlePhoneCall(baseMessageInfo, message);
            });

            return;
        }

        // 开始保存数据到本地数据库
        DBThreadPool.getInstance().execute(() -> {
            MessageDbUtils.insertMessage(message);
            EventBus.getDefault().post(new MessageReceiveEven(EvenName.CHAT_NEW_MESSAGE_RECEIVE, message));
            HChatRoom roomInfo = ChatRoomManager.getChatRoom(message);
            if (roomInfo != null) {
                ChatRoomDbUtils.addRoom(roomInfo);
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, roomInfo.getConversationId()));
            }
        });
    }

    //处理语音通话开始建立链接的弹框和关闭通知 包括接听 挂断等动作
    private void handlePhoneCall(MessageHead.LkMessageHead baseMessageInfo, ChatMessage message) {

        // Runs on UiUtil's handler. A call head with an empty business body, or one that does not
        // parse as a VoiceCall, is ignored. States 0 and 1 only build a room in memory; any other
        // state is stored as a call record and its room is saved.
        if (TextUtils.isEmpty(message.getBusinessBody())) {
            return;
        }

        VoiceCall voiceCall = ChatMessageHelper.getClassFromBusinessBody(message.getBusinessBody(), VoiceCall.class);
        if (voiceCall == null) {
            return;
        }

        HChatRoom roomInfo;

        if (voiceCall.getConnectState() == 0 || voiceCall.getConnectState() == 1) {
            roomInfo = new HChatRoom();
            roomInfo.setConversationType(baseMessageInfo.getConversationType());
            roomInfo.setConversationId(message.getConversationId());

        } else {
            UserInfo userInfo = UserDataManege.getInstance().getUserData();
            boolean isMySelfInvaite = userInfo.getId().equals(String.valueOf(voiceCall.getInviteUserId()));

            // When the current user started the call, sender and receiver are swapped so the
            // record shows the current user as sender. The stored record is always marked sent
            // (STATE_SEND_SUCCESS).
            if (isMySelfInvaite) {
                message.setSenderId(AtFunctionHelper.parseInt(userInfo.getId()));
                message.setReceiverId(baseMessageInfo.getSenderId());
            }

            message.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);

            MessageDbUtils.insertMessage(message);
            EventBus.getDefault().post(new MessageReceiveEven(EvenName.CHAT_NEW_MESSAGE_RECEIVE, message));
            roomInfo = ChatRoomManager.getChatRoom(message);
            if (roomInfo != null) {
                ChatRoomDbUtils.addRoom(roomInfo);
                EventBus.getDefault().post(new BaseEven(EvenName.CHAT_CHATROOM_ADD_OR_UPDATED, roomInfo.getConversationId()));
            }
        }

        // State 6 always stops the current call. Otherwise, if a call is running and the head
        // comes from a different non-zero inviter, a state 6 reply is sent back. For example,
        // while talking with inviter 5, a state 0 from inviter 9 is answered with 6 and opens no
        // screen.
        if (voiceCall.getConnectState() == 6) {
            VoiceCallManager.get().stop(UiUtil.getContext());
            EventBus.getDefault().post(new PhoneCallEvent(EvenName.CONVERSATION_VOICE_CALL_FINISH, voiceCall.getConnectState()));
        } else if (VoiceCallManager.get().isRunning()
                && voiceCall.getInviteUserId() != 0
                && VoiceCallManager.get().getVoiceCall() != null
                && voiceCall.getInviteUserId() != VoiceCallManager.get().getVoiceCall().getInviteUserId()) {
            //通话中收到其他用户的呼叫 向其回复状态6
            voiceCall.setConnectState(6);
            ChatMessageHelper.sendPhoneCallMessage(roomInfo, voiceCall);
        } else if (voiceCall.getConnectState() == 0) {
            HChatRoom room = roomInfo;
            //延迟1.5秒弹出拨打页面
            UiUtil.getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    VoiceCallManager.get().setVoiceCall(voiceCall);
                    VoiceCallManager.get().startVoiceCallWaitActivity(UiUtil.getContext(), room);
                    VoiceCallManager.get().startWaitTimeCount();
                }
            }, 1500);
        } else {
            VoiceCallManager.get().setVoiceCall(voiceCall);
            RingVibrateManager.getInstance().stop();

            // State 1 joins the channel, switches to call type CALL_TYPE_TALKING and swaps the wait
            // timer for the call timer. Any other state sets call type CALL_TYPE_END and stops the
            // call.
            if (voiceCall.getConnectState() == 1) {
                VoiceCallManager.get().joinChannel(UiUtil.getContext(), voiceCall.getChannel());
                //先改成通话页面
                VoiceCallManager.get().setCallType(VoiceCallManager.CALL_TYPE_TALKING);

                VoiceCallManager.get().cancelWaitTimeCount();
                VoiceCallManager.get().startCallTimeCount();

            } else {
                VoiceCallManager.get().setCallType(VoiceCallManager.CALL_TYPE_END);
                VoiceCallManager.get().stop(UiUtil.getContext());
            }
            // The refresh event carries the incoming connect state, so listeners can tell a joined
            // call (1) from an ended one.
            EventBus.getDefault().post(new PhoneCallEvent(EvenName.MESSAGE_VOICE_CALL_REFRESH, voiceCall.getConnectState()));
        }
    }

    /**
     * Returns one of three shapes, or null. Group system codes and the two friend delete/block
     * codes take the conversation id from receiverId and keep the status the server sent. Chat
     * content codes resolve the conversation to the partner, attach sender info and the body JSON,
     * and force the current user's own messages to sent. Any other code returns null, and the
     * callers that store messages stop on null.
     */
    public ChatMessage packChatMessage(MessageHead.LkMessageHead baseMessageInfo) {
        ChatMessage message = new ChatMessage();
        message.setTerminal(baseMessageInfo.getTerminal());

        // 根据类型传输不一样的数据结构
        if (checkIsGroupSystemMessage(baseMessageInfo.getContentType())) {
            message.setMsgId(baseMessageInfo.getMsgId());
            message.setConversationType(baseMessageInfo.getConversationType());
            message.setConversationId(baseMessageInfo.getReceiverId());
            message.setContentType(baseMessageInfo.getContentType());
            message.setCreateTimestamp(baseMessageInfo.getCreateTimestamp());
            message.setMsgSendStatus(baseMessageInfo.getMsgSendStatus());
            message.setSenderId(baseMessageInfo.getSenderId());
            message.setReplyMsgId(baseMessageInfo.getReplyMsgId());
            message.setUserId(UserDataManege.getInstance().getUserData().getId());
            return message;
        } else if (baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_I_DELETE_FRIEND
                || baseMessageInfo.getContentType() == MessageType.TYPE_SYSTEM_FRIEND_DELETE_ME) {
            message.setMsgId(baseMessageInfo.getMsgId());
            message.setConversationType(baseMessageInfo.getConversationType());
            message.setConversationId(baseMessageInfo.getReceiverId());
            message.setContentType(baseMessageInfo.getContentType());
            message.setCreateTimestamp(baseMessageInfo.getCreateTimestamp());
            message.setMsgSendStatus(baseMessageInfo.getMsgSendStatus());
            message.setSenderId(baseMessageInfo.getSenderId());
            message.setReplyMsgId(baseMessageInfo.getReplyMsgId());
            message.setUserId(UserDataManege.getInstance().getUserData().getId());
            return message;
        }

        switch (baseMessageInfo.getContentType()) {
            case MessageType.TYPE_TEXT:
            case MessageType.TYPE_PHONE_CALL:
            case MessageType.TYPE_IMAGE:
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_MP3:
            case MessageType.TYPE_VOICE_RECORD:
            case MessageType.TYPE_IMAGE_TEXT:
            case MessageType.TYPE_VIDEO_TEXT:
            case MessageType.TYPE_FILE_TEXT:
            case MessageType.TYPE_TEXT_AT:
            case MessageType.TYPE_REPLY:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_AT:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE:
            case MessageType.TYPE_RED_PACKET:
            case MessageType.TYPE_PUSH_ORDER:
            case MessageType.TYPE_LIVE_NOTICE:
            case MessageType.TYPE_PUSH_ORDER_APPROVAL:
            case MessageType.TYPE_VIP_ACTIVITY:
            case MessageType.TYPE_DISCOUNT_ACTIVITY:
            case MessageType.TYPE_FRIEND_CARD:
                message.setMsgId(baseMessageInfo.getMsgId());
                message.setReplyMsgId(baseMessageInfo.getReplyMsgId());
                message.setContentType(baseMessageInfo.getContentType());
                message.setConversationType(baseMessageInfo.getConversationType());
                // Private conversations are keyed by the partner. With current user 10, sender 20
                // writing to conversation 10 is filed under 20, and sender 10 writing to
                // conversation 20 is also filed under 20.
                if ("private".equals(baseMessageInfo.getConversationType())) {
                    if (String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())) {
                        message.setConversationId(baseMessageInfo.getConversationId());
                    } else {
                        message.setConversationId(baseMessageInfo.getSenderId());
                    }
                } else {
                    message.setConversationId(baseMessageInfo.getConversationId());
                }
                message.setContent(baseMessageInfo.getContent());
                message.setCreateTimestamp(baseMessageInfo.getCreateTimestamp());
                message.setSenderId(baseMessageInfo.getSenderId());
                // Incoming assistant messages are filed under the assistant id from the user
                // profile and carry that profile's avatar and nickname. When the profile is
                // missing, the head's conversation id is kept and no sender info is set. The
                // current user's own assistant messages keep the head's values and get no sender
                // info.
                if ("assistant".equals(baseMessageInfo.getConversationType())
                        || "vipAssistant".equals(baseMessageInfo.getConversationType())) {
                    if (!String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())) {
                        FriendInfo assistant;
                        if ("assistant".equals(baseMessageInfo.getConversationType())) {
                            assistant = UserDataManege.getInstance().getUserData().getAssistantAccountVo();
                        } else {
                            assistant = UserDataManege.getInstance().getUserData().getVipAssistant();
                        }

                        if (assistant != null) {
                            SendInfo senderInfo = new SendInfo();
                            message.setConversationId(assistant.getId().intValue());
                            senderInfo.setAvatar(assistant.getAvatar());
                            senderInfo.setNickname(assistant.getNickName());
                            senderInfo.setSenderId(assistant.getId());
                            message.setSendInfo(senderInfo);
                        }
                    }
                } else {
                    if (baseMessageInfo.getSendInfo() != null) {
                        SendInfo senderInfo = new SendInfo();
                        senderInfo.setAvatar(baseMessageInfo.getSendInfo().getAvatar());
                        senderInfo.setNickname(baseMessageInfo.getSendInfo().getNickname());
                        senderInfo.setSenderId(baseMessageInfo.getSendInfo().getSenderId());
                        message.setSendInfo(senderInfo);
                    }
                }


                if (baseMessageInfo.getBusinessBody() != null) {
                    JsonFormat jsonFormat = new JsonFormat();
                    message.setBusinessBody(jsonFormat.printToString(baseMessageInfo.getBusinessBody()));

                    // Mentioned users are set only when the helper returns a non-empty list.
                    List<SimpleUserInfo> atLists = ChatMessageHelper.getSimpleUserListFromLKUserList(baseMessageInfo.getAitUsersList());
                    if (atLists != null && atLists.size() > 0) {
                        message.setAitUsers(atLists);
                    }
                }

                message.setReceiverId(baseMessageInfo.getReceiverId());
                message.setMsgSendStatus(baseMessageInfo.getMsgSendStatus());
                message.setUserId(UserDataManege.getInstance().getUserData().getId());

                // The current user's own messages, from any terminal, are always stored as sent
                // (STATE_SEND_SUCCESS).
                if (UserDataManege.getInstance().getUserData().getId().equals(String.valueOf(baseMessageInfo.getSenderId()))){
                    message.setMsgSendStatus(MessageType.STATE_SEND_SUCCESS);
                }

                return message;

        }

        // Reached for every code outside both lists above.
        return null;
    }

    //是否是群系统消息
    public boolean checkIsGroupSystemMessage(int commondCode) {
        // Sixteen codes: the fifteen group operation codes routed to groupOpration, plus the
        // member speak-state notice. packChatMessage uses this test to pick the group-system
        // shape, and handleNotification uses it to let these codes through.
        switch (commondCode) {
            case MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT:
            case MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER:
            case MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD:
            case MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL:
            case MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE:
            case MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK:
            case MessageType.TYPE_SYSTEM_GROUP_TRANSFER://转让群
            case MessageType.TYPE_SYSTEM_GROUP_DISMISS://解散群聊
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN:
            case MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL:
            case MessageType.CHAT_GROUP_MEMBER_SPEAK_STATE: //禁言群成员通知
                return true;
            default:
                return false;
        }
    }

    /**
     * Chat content codes that raise a notification. The list matches packChatMessage's content
     * list, minus phone calls, red packets, push orders and live notices.
     */
    public boolean checkIsNoticeTypeMessage(int commondCode) {
        switch (commondCode) {
            case MessageType.TYPE_TEXT:
            case MessageType.TYPE_IMAGE:
            case MessageType.TYPE_VIDEO:
            case MessageType.TYPE_DOC:
            case MessageType.TYPE_MP3:
            case MessageType.TYPE_VOICE_RECORD:
            case MessageType.TYPE_IMAGE_TEXT:
            case MessageType.TYPE_VIDEO_TEXT:
            case MessageType.TYPE_FILE_TEXT:
            case MessageType.TYPE_TEXT_AT:
            case MessageType.TYPE_REPLY:
            case MessageType.TYPE_REPLY_IMG:
            case MessageType.TYPE_REPLY_AT:
            case MessageType.TYPE_REPLY_VIDEO:
            case MessageType.TYPE_REPLY_FILE:
            case MessageType.TYPE_PUSH_ORDER_APPROVAL:
            case MessageType.TYPE_VIP_ACTIVITY:
            case MessageType.TYPE_DISCOUNT_ACTIVITY:
            case MessageType.TYPE_FRIEND_CARD:
                return true;
            default:
                return false;
        }
    }

    //处理消息通知
    private void handleNotification(MessageHead.LkMessageHead baseMessageInfo) {
        // Nothing is shown when nobody is logged in or when the current user sent the head.
        if (!UserDataManege.getInstance().isLogin() || UserDataManege.getInstance().getUserData().getId().equals(String.valueOf(baseMessageInfo.getSenderId()))) {
            return;
        }

        //这些系统消息 不显示通知信息
        if ("17093,17083,17084,17085,17087".contains("" + baseMessageInfo.getContentType())) {
            return;
        }

        if (UserDataManege.getInstance().getUserData().getAccountType() != 3 && "assistant,vipAssistant".contains(baseMessageInfo.getConversationType())) {
            //accountType 不为3时 不处理顾问会话的消息
            return;
        }


        // The notification is keyed by the conversation as stored locally. Assistant heads use the
        // stored assistant's id, single chats use the sender, and groups keep the head's id.
        // Example: a vipAssistant head for a user with no stored VIP assistant resolves to 0, and
        // no notification is shown.
        int realConversationId = baseMessageInfo.getConversationId();

        if ("assistant".equals(baseMessageInfo.getConversationType())) {
            realConversationId = 0;
            if (!String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())
                    && UserDataManege.getInstance().getUserData().getAssistantAccountVo() != null) {
                realConversationId = UserDataManege.getInstance().getUserData().getAssistantAccountVo().getId().intValue();
            }
        } else if ("vipAssistant".equals(baseMessageInfo.getConversationType())) {
            realConversationId = 0;

            if (!String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())
                    && UserDataManege.getInstance().getUserData().getVipAssistant() != null) {
                realConversationId = UserDataManege.getInstance().getUserData().getVipAssistant().getId().intValue();
            }
        } else if (HChatRoom.getTypeSingle().equals(baseMessageInfo.getConversationType())) {
            realConversationId = baseMessageInfo.getSenderId();
        }

        if (realConversationId == 0) {
            return;
        }

        // Management-type group notices are only shown to admins of that group; the lookup uses
        // the resolved id whatever the conversation type.
        GroupInfo info = GroupInfoDbUtils.getGroup(realConversationId);

        if (info != null) {
            //群管理类消息
            if (needNotification(baseMessageInfo.getContentType())) {
                //不是管理员 不需要通知
                if (info.getIsAdmin() == 0) {
                    return;
                }
            }
        }

        // Muting: an existing room's shield mark decides. Without a room, the group's or the
        // friend's shield mark decides, and missing data lets the notification through.
        HChatRoom thisRoom = ChatRoomDbUtils.getRoom(realConversationId, baseMessageInfo.getConversationType());
        if (thisRoom == null) {
            if (HChatRoom.getTypeGroup().equals(baseMessageInfo.getConversationType())) {
                if (info != null && info.getShieldMark() == 1) {
                    return;
                }
            } else {
                FriendInfo friendInfo = FriendInfoDbUtils.getFriendInfo(realConversationId);
                if (friendInfo != null && friendInfo.getShieldMark() == 1) {
                    return;
                }
            }
        } else {
            if (thisRoom.getShieldMark() == 1) {
                return;
            }
        }

        if (notificationUtil == null) {
            notificationUtil = new NotificationUtil();
        }

        // In the foreground no notification is built; for notice-type, group-system and 17062
        // heads, only handleAppForgroundWhenScreenOff is called.
        if (MyLifecycleHandler.isApplicationVisible()) {
            if (checkIsNoticeTypeMessage(baseMessageInfo.getContentType())
                    || checkIsGroupSystemMessage(baseMessageInfo.getContentType())
                    || baseMessageInfo.getContentType() == 17062) {
                notificationUtil.handleAppForgroundWhenScreenOff();
            }
        } else {

            //后台推出通知
            String name = "";
            // When the resolved single-chat name equals the sender id as text, the nickname
            // carried in the head is used instead, if present.
            if (HChatRoom.getTypeSingle().equals(baseMessageInfo.getConversationType())) {
                //消息备注
                name = NameUtil.getSingleChatNameInConversation(baseMessageInfo.getSenderId(), null);
                if (String.valueOf(baseMessageInfo.getSenderId()).equals(name)) {
                    if (baseMessageInfo.getSendInfo() != null) {
                        name = baseMessageInfo.getSendInfo().getNickname();
                    }
                }
            } else if ("assistant".equals(baseMessageInfo.getConversationType())) {
                // The id step above returns unless the matching assistant profile exists, so
                // getAssistantAccountVo here, and getVipAssistant in the next branch, are
                // non-null.
                if (!String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())) {
                    name = UserDataManege.getInstance().getUserData().getAssistantAccountVo().getNickName();
                }
            } else if ("vipAssistant".equals(baseMessageInfo.getConversationType())) {
                if (!String.valueOf(baseMessageInfo.getSenderId()).equals(UserDataManege.getInstance().getUserData().getId())) {
                    name = UserDataManege.getInstance().getUserData().getVipAssistant().getNickName();
                }
            } else {
                if (info != null) {
                    name = info.getGroupName();
                }
            }

            if (checkIsNoticeTypeMessage(baseMessageInfo.getContentType())
                    || checkIsGroupSystemMessage(baseMessageInfo.getContentType())) {

                HChatRoom room = ChatRoomManager.packChatRoom(realConversationId, baseMessageInfo.getConversationType());
                // Opens ChatRoomActivity when MyLifecycleHandler has a current activity and
                // MainActivity otherwise, with the resolved id and a freshly packed room in the
                // extras.
                Intent intent = new Intent(UiUtil.getContext(), MyLifecycleHandler.getActivity() != null ? ChatRoomActivity.class : MainActivity.class);
                intent.putExtra("conversationId", realConversationId);
                intent.putExtra(IntentKey.ROOM_INFO, room);
                if (!TextUtils.isEmpty(name)) {
                    notificationUtil.setContent(name, "您收到一条来自[" + name + "]的消息").setIntent(intent).notifyNot();
                } else {
                    notificationUtil.setContent("新消息", "您收到一条新的消息").setIntent(intent).notifyNot();
                }

            } else if (baseMessageInfo.getContentType() == 17062) {
                // 17062 gets a fixed title and text and always opens MainActivity.
                notificationUtil.setContent("示例聊天官方团队", "您收到一条来自[示例聊天官方团队]的消息").setIntent(new Intent(UiUtil.getContext(), MainActivity.class)).notifyNot();
            }
        }
    }

    //是否是群管理类消息 非管理员不弹出此类通知
    private boolean needNotification(int contentType) {
        // Fourteen group management codes. ADD_MEMBER is among them, so non-admins get no join
        // notice for a group already stored locally. DISMISS is not in the list, so dismiss
        // notices skip the admin check.
        return contentType == MessageType.TYPE_SYSTEM_GROUP_MEMBER_QUIT ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_REMOVE_MEMBER ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_NAME_CHANGE ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_SIGN_CHANGE ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_AVATAR_CHANGE ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_BAN_SPEAK ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_CANCEL_BAN_SPEAK ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_MEMBER_SPEAK_BAN_CANCEL ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_MANAGER_ADD ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_TRANSFER ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_MANAGER_CANCEL ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_ARERE_ENTER_APPLY ||
                contentType == MessageType.TYPE_SYSTEM_GROUP_ADD_MEMBER;
    }

}
