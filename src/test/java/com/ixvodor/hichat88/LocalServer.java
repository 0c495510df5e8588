package com.ixvodor.hichat88;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.util.ChatSocketThreadPool;
import com.ixvodor.hichat88.network.HttpUtil;
import com.lk.chat.comm.model.im.proto.MessageHead;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Starts the replacement chat server (stubs/server) once and points the app's hosts at it through
 * the chat.host and chat.socket settings, which network/Constants reads.
 */
public final class LocalServer {
    private static ChatServer server;

    public static synchronized ChatServer get() {
        freshPreload();
        if (server == null) {
            try {
                server = ChatServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("chat.host", server.httpBase());
            System.setProperty("chat.socket", server.socketUrl());
        }
        return server;
    }

    /** Registers phone/password on the server (SMS code, register) and logs it in: the UserInfo the app keeps. */
    public static UserInfo newUser(String phone, String password) {
        freshPreload();
        post("mobile/sms/sendSms", "{\"phone\":\"" + phone + "\",\"type\":\"register\",\"areaCode\":\"86\"}");
        String code = get().smsCode(phone, "register");
        post("mobile/account/register", "{\"phone\":\"" + phone + "\",\"password\":\"" + password
                + "\",\"code\":\"" + code + "\",\"areaCode\":\"86\",\"nickName\":\"u" + phone + "\"}");
        return newLogin(phone, password);
    }

    /** Logs phone/password in by password, as another device would: a fresh token. */
    public static UserInfo newLogin(String phone, String password) {
        JsonObject user = post("mobile/account/login", "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\",\"type\":\"acc\"}");
        return new Gson().fromJson(user.get("data"), UserInfo.class);
    }

    /** POSTs json to a REST path with no user: the server's envelope; fails unless its code is 0. */
    public static JsonObject post(String path, String json) {
        Request request = new Request.Builder().url(get().httpBase() + "chat/api/" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            if (body.get("code").getAsInt() != 0) {
                throw new IllegalStateException(path + ": " + body);
            }
            return body;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** POSTs json to a REST path as the user (its token): the server's whole envelope, whatever its code. */
    public static JsonObject rest(UserInfo user, String path, String json) {
        Request request = new Request.Builder().url(get().httpBase() + "chat/api/" + path)
                .header("X-CHAT-Token", user.getMobileToken())
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new Gson().fromJson(response.body().string(), JsonObject.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Uploads a file as the user (upload/file): the address the server serves it back at. */
    public static String upload(UserInfo user, String name, byte[] data) {
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", name, RequestBody.create(MediaType.parse("application/octet-stream"), data)).build();
        Request request = new Request.Builder().url(get().httpBase() + "chat/api/upload/file")
                .header("X-CHAT-Token", user.getMobileToken()).post(body).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject env = new Gson().fromJson(response.body().string(), JsonObject.class);
            return env.getAsJsonArray("data").get(0).getAsJsonObject().get("downloadPath").getAsString();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A second user's socket, outside the app: logs in and keeps every frame it receives. */
    public static class Peer extends WebSocketClient {
        public final BlockingQueue<MessageHead.LkMessageHead> frames = new LinkedBlockingQueue<>();
        private final UserInfo user;

        public Peer(UserInfo user) throws Exception {
            super(URI.create(get().socketUrl()));
            this.user = user;
            connectBlocking(5, TimeUnit.SECONDS);
            send(MessageHead.LkMessageHead.newBuilder().setCmd(1).setSenderId(Integer.parseInt(user.getId()))
                    .setToken(user.getMobileToken()).setTerminal("Android").build().toByteArray());
        }

        /** The next frame of this contentType, skipping others; fails after 30 s. */
        public MessageHead.LkMessageHead next(int contentType) throws InterruptedException {
            long end = System.currentTimeMillis() + 30_000;
            MessageHead.LkMessageHead frame;
            while ((frame = frames.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null) {
                if (frame.getContentType() == contentType) {
                    return frame;
                }
            }
            fail("no frame " + contentType);
            return null;
        }

        /** A message frame (cmd 4) of this peer's user into the conversation, stamped now; the caller adds content or a body. */
        public MessageHead.LkMessageHead.Builder message(int contentType, int conversationId, String conversationType) {
            return MessageHead.LkMessageHead.newBuilder().setCmd(4).setHandle("remote").setTerminal("Android")
                    .setToken(user.getMobileToken()).setContentType(contentType).setSenderId(Integer.parseInt(user.getId()))
                    .setReceiverId(conversationId).setConversationId(conversationId).setConversationType(conversationType)
                    .setLocalMsgId("android" + System.nanoTime()).setCreateTimestamp(System.currentTimeMillis());
        }

        public void send(MessageHead.LkMessageHead.Builder frame) {
            send(frame.build().toByteArray());
        }

        /** next(contentType), running the app's main looper while it waits: for frames the app sends from posted work. */
        public MessageHead.LkMessageHead awaitNext(int contentType) throws InterruptedException {
            waitFor(() -> frames.stream().anyMatch(f -> f.getContentType() == contentType));
            return next(contentType);
        }

        @Override public void onMessage(ByteBuffer bytes) {
            try {
                frames.add(MessageHead.LkMessageHead.parseFrom(bytes));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        @Override public void onOpen(ServerHandshake handshake) { }
        @Override public void onMessage(String message) { }
        @Override public void onClose(int code, String reason, boolean remote) { }
        @Override public void onError(Exception ex) { }
    }

    /**
     * Apploader.preLoadConversation is static: a result that an earlier test's app posted and
     * never delivered would make it drop every later one, so each test starts with a new one.
     */
    public static void freshPreload() {
        Apploader.setPreLoadConversation(new MutableLiveData<>(0));
    }

    /** Waits until the app's socket is open and logged in (the heartbeat starts on the login reply, 17003). */
    public static void awaitAppLogin() {
        waitFor(() -> ChatSocketManage.getInstance().isConnectOpen() && ChatSocketThreadPool.getInstance().isSendingHeart());
    }

    /** A load-more made while the app's host can't be reached (nothing listens on port 1), until the list is idle again. */
    public static void failedLoadMore(SmartRefreshLayout layout) {
        System.setProperty("chat.host", "http://127.0.0.1:1/");
        HttpUtil.getInstance().changeHost();
        try {
            layout.autoLoadMore();
            waitFor(() -> {                                                  // the footer's closing is timed: the clock moves on
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return layout.getState() == RefreshState.None;
            });
        } finally {
            System.setProperty("chat.host", get().httpBase());
            HttpUtil.getInstance().changeHost();
        }
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + lastToast());
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The text of the app's latest toast, or null: ToastUtil's own view (toast_text), or a plain toast's text. */
    public static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() == null ? ShadowToast.getTextOfLatestToast()
                : ((TextView) toast.getView().findViewById(R.id.toast_text)).getText().toString();
    }

    /** lastToast, once the main looper has run what is due. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return lastToast();
    }
}
