package com.ixvodor.hichat88.function.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.util.ChatSocketThreadPool;

import org.java_websocket.WebSocket;
import org.java_websocket.server.WebSocketServer;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import chatserver.ChatServer;

/** The app's socket after the server drops it. */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketReconnectTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** reSendMsg skips calls within its double-click window, whose last time is static and outlives a test. */
    @Before
    public void clickGuard() throws Exception {
        Field last = com.evnetor.baseframe.utils.UiUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1_000_000L);
    }

    /** The socket the server dropped is opened again 2.5 s later and logged in (the heartbeat runs again). */
    @Test
    public void aSocketTheServerDropsIsReopenedAndLoggedInAgain() throws Exception {
        UserInfo me = LocalServer.newUser("13924000001", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> loggedIn(me) == 1 && ChatSocketThreadPool.getInstance().isSendingHeart());

        serverDrops(me);
        LocalServer.waitFor(() -> !ChatSocketManage.getInstance().isConnectOpen() && !ChatSocketThreadPool.getInstance().isSendingHeart());

        until(() -> loggedIn(me) == 1 && ChatSocketThreadPool.getInstance().isSendingHeart());
        assertTrue(ChatSocketManage.getInstance().isConnectOpen());

        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /**
     * Dropped while the app is in the background (no retry from there), a text sent then fails; back in the
     * foreground the app connects, logs in and sends it again: it is marked sent and the other user has it.
     */
    @Test
    public void aMessageThatFailedWhileDisconnectedIsResentAfterTheNextLogin() throws Exception {
        UserInfo me = LocalServer.newUser("13924000002", "pw123456");
        UserInfo other = LocalServer.newUser("13924000003", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        until(() -> loggedIn(me) == 1);
        main.pause().stop();
        serverDrops(me);
        LocalServer.waitFor(() -> !ChatSocketManage.getInstance().isConnectOpen());

        HChatRoom room = ChatRoomManager.getChatRoom(Integer.parseInt(other.getId()), HChatRoom.getTypeSingle());
        ChatMessage message = ChatMessageHelper.placeHolderMessage(room, null, "sent while down", 11000, null, null);
        ChatMessageHelper.sendMessage(message);
        assertEquals(-1, MessageDbUtils.queryMsgByLocalId(message.getLocalMsgId()).getMsgSendStatus());

        // some time later (more than reSendMsg's 1 s guard against repeats since the first login) the app comes back
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        main.start().resume();
        until(() -> MessageDbUtils.queryMsgByLocalId(message.getLocalMsgId()).getMsgSendStatus() == 1);
        assertTrue(MessageDbUtils.queryMsgByLocalId(message.getLocalMsgId()).getMsgId() > 0);
        JsonObject sessions = FriendsFixture.call(other, "mobile/index/initSession1", "{}").getAsJsonObject();
        assertEquals("sent while down", sessions.getAsJsonArray("accountConversationVos").get(0).getAsJsonObject()
                .getAsJsonObject("latestMessage").get("content").getAsString());

        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** LocalServer.waitFor, letting the main looper's clock run on (the app's 2.5 s retry is a delayed post). */
    private static void until(BooleanSupplier condition) {
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The server's open connections logged in as this user. */
    public static int loggedIn(UserInfo user) {
        int count = 0;
        for (WebSocket c : serverSocket().getConnections()) {
            if (c.isOpen() && uid(c) == Integer.parseInt(user.getId())) {
                count++;
            }
        }
        return count;
    }

    /** The server closes this user's connections, as a server going down would (1001, going away). */
    private static void serverDrops(UserInfo user) {
        for (WebSocket c : serverSocket().getConnections()) {
            if (uid(c) == Integer.parseInt(user.getId())) {
                c.close(1001);
            }
        }
    }

    private static WebSocketServer serverSocket() {
        try {
            Field socket = ChatServer.class.getDeclaredField("socket");
            socket.setAccessible(true);
            return (WebSocketServer) socket.get(LocalServer.get());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user id a connection logged in as (its Session attachment), or 0. */
    private static int uid(WebSocket c) {
        Object session = c.getAttachment();
        if (session == null) {
            return 0;
        }
        try {
            Field uid = session.getClass().getDeclaredField("uid");
            uid.setAccessible(true);
            return uid.getInt(session);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
