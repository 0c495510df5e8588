/*
 * WebSocket client for the chat connection. Binary frames are parsed as protobuf message heads and
 * handed to ChatSocketManage, but only while a user is logged in. Connection state changes are
 * posted on EventBus. In release builds, close and error details build up in sbLog and are written
 * to a file after the next successful open. After a close, the client may switch the server line,
 * then polls every 2.5 s to reconnect while the app is visible and the user is logged in.
 */
package com.ixvodor.hichat88.function.socket;

import android.os.Build;
import android.os.Environment;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.NetworkUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.evnetor.baseframe.utils.lqb.TimeUtil;
import com.google.protobuf.InvalidProtocolBufferException;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.ixvodor.hichat88.BuildConfig;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.bean.even.SocketStatuEvent;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.chatroom.voicecall.MyLifecycleHandler;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.util.ChatSocketThreadPool;
import com.ixvodor.hichat88.function.util.DBThreadPool;
import com.ixvodor.hichat88.network.Constants;

import java.io.File;
import java.io.FileWriter;
import java.net.URI;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.net.ssl.SSLParameters;

import org.greenrobot.eventbus.EventBus;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

/**
 * 管理Socket 消息。分发 接收，与发送
 */
public class JavaChatSocket extends WebSocketClient {

    /**
     * Accumulates across successive closes and errors until the next successful open flushes it.
     */
    public StringBuffer sbLog = new StringBuffer();
    /**
     * Set by onClose and onError; cleared only after a flush in onOpen.
     */
    public boolean needLog = false;
    /**
     * Debug builds skip log capture entirely, so needLog stays false and nothing is written.
     */
    public boolean isDebug = BuildConfig.DEBUG;

    private SocketStatuEvent socketStatusEvent;

    /**
     * One event object is created lazily and reused; every post overwrites its type, so all posts
     * share the same instance.
     */
    public SocketStatuEvent getSocketEvent() {
        if (socketStatusEvent == null) {
            socketStatusEvent = new SocketStatuEvent(EvenName.SOCKET_CONNECTING);
        }
        return socketStatusEvent;
    }

    public void postEvent(int type) {

        EventBus.getDefault().post(getSocketEvent().setType(type));
    }

    public JavaChatSocket() {
        // The URI is fixed when the client is built, so a later host change by Constants.initHost
        // does not change this instance's target.
        super(URI.create(Constants.SOCKET_URL));
    }


    @Override
    public void onOpen(ServerHandshake handshakedata) {
        LogUtil.d("SocketTag Socket链接成功");
        postEvent(EvenName.SOCKET_CONNECTED_SUCCESS);
        // Flushes only in release builds and only when something was recorded since the last
        // flush.
        if (!isDebug && needLog && sbLog.length() > 0) {
            collectLog();
            // Clearing is safe right after collectLog, because collectLog has already copied the
            // text into a String before its background write.
            sbLog.delete(0, sbLog.length());
            needLog = false;
        }

    }

    /**
     * Text frames are ignored; chat messages arrive only as binary frames.
     */
    @Override
    public void onMessage(String message) {
    }

    @Override
    protected void onSetSSLParameters(SSLParameters sslParameters) {

        // The library's default handling of the SSL parameters is applied only on API 24 and
        // later; on older versions the parameters are left as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            super.onSetSSLParameters(sslParameters);
        }
    }

    @Override
    public void onMessage(ByteBuffer bytes) {
        super.onMessage(bytes);
        // A parse failure leaves res null and the frame is dropped. The login check comes after
        // parsing, so frames that arrive while logged out are parsed and then discarded.
        MessageHead.LkMessageHead res = null;
        try {
            res = MessageHead.LkMessageHead.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        if (!UserDataManege.getInstance().isLogin()) {
            return;
        }

        if (res != null) {
            ChatSocketManage.getInstance().onMessage(res);
        }
    }

    @Override
    public void onClose(int code, String reason, boolean remote) {
        if (!isDebug) {
            needLog = true;
            sbLog.append("Socket onClose reason:").append(reason).append(",URI:")
                    .append(getURI().toString())
                    .append(",当前用户Id:").append(UserDataManege.getInstance().getUserData().getId())

                    .append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis())).append("\n");
        }

        LogUtil.d("SocketTag JavaChatSocket onClose reason:" + reason + ",端口：" + getSocket().getLocalPort() + ",Code:" + code + ",remote:" + remote);
        postEvent(EvenName.SOCKET_CONNECTED_FAIL);
        if (NetworkUtil.isNetworkerConnect() && code != 1000) {//当前有网络。切换使用的
            if (Apploader.Companion.getMLine() == 1) {
                Apploader.Companion.setMLine(2);
            } else {
                Apploader.Companion.setMLine(1);
            }
            Constants.initHost();
        }
        // The heartbeat is cleared before reconnecting; reConnect runs even after a normal close,
        // and its own checks decide whether anything happens.
        ChatSocketThreadPool.getInstance().clearHeart();
        reConnect();

    }

    @Override
    public void onError(Exception ex) {
        if (!isDebug) {
            needLog = true;
            sbLog.append("Socket发生错误:").append(ex.toString()).append(",URI:")
                    .append(getURI().toString())
                    .append(",当前用户Id:").append(UserDataManege.getInstance().getUserData().getId())
                    .append(",时间：").append(TimeUtil.timestampToStr(System.currentTimeMillis()))
                    .append("\n");
        }
        LogUtil.d("SocketTag JavaChatSocket发生错误:" + ex.toString() + ",端口：" + getSocket().getLocalPort());
        postEvent(EvenName.SOCKET_CONNECTED_FAIL);
    }

    /**
     * Socket 重连
     */

    public void reConnect() {
        // Nothing is scheduled while the app is in the background, the user is logged out, or the
        // connection is already open.
        if(!MyLifecycleHandler.isApplicationVisible()){return;}
        if(!UserDataManege.getInstance().isLogin()){return;}
        if (ChatSocketManage.getInstance().isConnectOpen()) {
            return;
        }

        // After 2500 ms the visibility and login checks are repeated. With no network, it calls
        // reConnect again and so keeps polling every 2.5 s until the network returns, the app is
        // hidden, or the user logs out.
        UiUtil.getHandler().postDelayed(() -> {
            if(!MyLifecycleHandler.isApplicationVisible()){return;}
            if(!UserDataManege.getInstance().isLogin()){return;}

            if (NetworkUtil.isNetworkerConnect() && !ChatSocketManage.getInstance().isConnectOpen()) {

                LogUtil.d("SocketTag 尝试重连");
                ChatSocketManage.getInstance().connect();
            } else {
                reConnect();
            }

        }, 2500);
    }

    /**
     * Copies the log text and appends it on the database thread pool, so file I/O stays off the
     * socket thread.
     */
    private void collectLog() {
        final String content = sbLog.toString();
        DBThreadPool.getInstance().execute(() -> {
            try {
                // The file name uses only the year, so all entries from one calendar year go into
                // the same file.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
                Date curDate = new Date();
                String time = formatter.format(curDate);
                String fileName = "crash-" + time + ".txt";
                String file_dir;
                if (checkPermission()) {
                    file_dir = LQBFileUtil.getSDDebugLogPath(UiUtil.getContext());
                } else {
                    // A trailing separator is added because the file name is joined to the
                    // directory by string concatenation.
                    file_dir = UiUtil.getContext().getFilesDir().getAbsolutePath() + File.separator;

                }
                File dir = new File(file_dir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(file_dir + fileName);
                if (!file.exists()) {
                    file.createNewFile();
                }
                // The file is opened in append mode, so earlier entries are kept. The writer is
                // closed in finally, and any failure is printed and dropped.
                FileWriter writer = new FileWriter(file, true);
                try {
                    writer.write(content);
                } finally {
                    writer.close();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        });
    }

    //Android 11文件读写权限
    public boolean checkPermission() {
        //Android 11
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        } else {
            // Below Android 11 no check is made here, so the external debug path is always chosen.
            return true;
        }
    }
}
