/*
 * Tests the chat socket as MainActivity uses it. Text travels both ways between the app and a
 * second account, which is driven through LocalServer.Peer, and received text lands in the local
 * message and room tables. Two other tests show that a login elsewhere sends the app to
 * LoginActivity: one before the socket connects, one while it is open. ChatSocketManage is a
 * singleton shared by all tests, so each test closes its socket at the end. The connected test
 * also closes one at its start, and NAME_ASCENDING runs the stale-token test before it.
 */
package com.ixvodor.hichat88.function.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.lk.chat.comm.model.im.proto.MessageHead;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)                              // the stale-token test first, as before the connected one
public class ChatSocketManageTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Test
    public void textsTravelBetweenTheAppAndAnotherUserAndAreStored() throws Exception {
        UserInfo me = LocalServer.newUser("13800000011", "pw123456");
        UserInfo other = LocalServer.newUser("13800000012", "pw123456");
        // Ids are kept as strings in UserInfo and parsed here, to compare with the int sender ids
        // in frames.
        int myId = Integer.parseInt(me.getId());
        int otherId = Integer.parseInt(other.getId());
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The peer is created only after the app's socket is open, so text sent by either side has
        // a live connection to reach.
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        LocalServer.Peer peer = new LocalServer.Peer(other);
        // Waits on the peer's socket for a frame with code 17003 before the app sends any text.
        peer.next(17003);

        // the app's text reaches the other user's socket
        HChatRoom room = ChatRoomManager.getChatRoom(otherId, HChatRoom.getTypeSingle());
        // The message is built with content and code 11000 and sent over the app's socket. The
        // peer then waits for a frame with that same 11000 code.
        ChatMessageHelper.sendMessage(ChatMessageHelper.placeHolderMessage(room, null, "hello from the app", 11000, null, null));
        MessageHead.LkMessageHead received = peer.next(11000);
        assertEquals("hello from the app", received.getContent());
        assertEquals(myId, received.getSenderId());

        // the other user's text is stored by the app, and its conversation is listed
        peer.send(peer.message(11000, myId, HChatRoom.getTypeSingle()).setContent("hello from the other user"));
        LocalServer.waitFor(() -> MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle()) != null
                && "hello from the other user".equals(MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle()).getContent()));
        ChatMessage stored = MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle());
        assertEquals(otherId, stored.getSenderId());
        // Storing the message also creates the conversation row for the other user.
        assertNotNull(ChatRoomDbUtils.getRoom(otherId, HChatRoom.getTypeSingle()));

        // Closes the peer, the activity and the singleton socket, so the next test starts without
        // an open connection.
        peer.closeBlocking();
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void aLoginElsewhereLogsTheAppOutToTheLoginScreen() {
        UserInfo me = LocalServer.newUser("13800000013", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        // the same account logs in on another device: the app's token is no longer valid
        LocalServer.newLogin("13800000013", "pw123456");
        // This expected text differs from the one in the connected case below, so each test checks
        // the message of its own path.
        loggedOutWith(Robolectric.buildActivity(MainActivity.class).setup(), "登录已失效，请重新登录");
    }

    /** The same account logs in elsewhere while the app is connected: the app's socket is told at once. */
    @Test
    public void aLoginElsewhereWhileConnectedLogsTheAppOut() {
        ChatSocketManage.getInstance().closeSocket();                           // one the stale-token test may have left
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13800000014", "pw123456"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waiting for the socket here makes the second login happen while the app is connected, so
        // the notice reaches it over the socket.
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        LocalServer.newLogin("13800000014", "pw123456");
        loggedOutWith(main, "登录失效，请重新登录");
    }

    /** The main screen opens the login screen with this message, and the app is logged out. */
    private static void loggedOutWith(ActivityController<MainActivity> main, String message) {
        // peekNextStartedActivity only looks at the recorded start, and getNextStartedActivity
        // then takes it.
        LocalServer.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(message, next.getStringExtra("EXTRA_LOGIN_COOKIE_INVALID_INFO"));
        assertFalse(UserDataManege.getInstance().isLogin());
        // Teardown runs inside this helper, so both callers leave no activity or socket behind.
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }
}
