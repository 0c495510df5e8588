package com.ixvodor.hichat88.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The session list synced from the server (initSession1) at login (Apploader.preLoadConversationList) and,
 * with what the app holds (localSessionStr), on pull to refresh (ConversationPresenter). ConversationFragmentTest
 * covers a pull listing a new session.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionSyncTest {

    private static final String PRIVATE = HChatRoom.getTypeSingle();

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void logOut() {
        UserDataManege.getInstance().loginOut();
    }

    /** A session that began while the app was away is in the local db when Main opens after the login, and remembered as held. */
    @Test
    public void aLoginLoadsTheSessionsBeforeMainOpens() throws Exception {
        UserInfo me = LocalServer.newUser("13924000041", "pw123456");
        UserInfo other = LocalServer.newUser("13924000042", "pw123456");
        int otherId = Integer.parseInt(other.getId());
        say(other, me, "while away t88");

        ActivityController<LoginActivity> login = logIn("13924000041");
        HChatRoom room = ChatRoomDbUtils.getRoom(otherId, PRIVATE);
        assertNotNull(room);
        assertEquals(1, room.getUnreadNum());
        LocalServer.waitFor(() -> (otherId + "_" + PRIVATE).equals(PreferUtil.getString("localSessionStr", "")));
        login.pause().stop().destroy();
    }

    /** A session I removed on another device while the app was closed leaves the local db on the next pull to refresh; another stays. */
    @Test
    public void aSessionRemovedOnAnotherDeviceIsDroppedOnPullToRefresh() throws Exception {
        UserInfo me = LocalServer.newUser("13924000043", "pw123456");
        UserInfo other = LocalServer.newUser("13924000044", "pw123456");
        UserInfo third = LocalServer.newUser("13924000045", "pw123456");
        int otherId = Integer.parseInt(other.getId());
        say(other, me, "removed elsewhere t88");
        say(third, me, "kept t88");
        logIn("13924000043").pause().stop().destroy();
        LocalServer.waitFor(() -> PreferUtil.getString("localSessionStr", "").contains(otherId + "_" + PRIVATE));
        assertNotNull(ChatRoomDbUtils.getRoom(otherId, PRIVATE));

        FriendsFixture.call(UserDataManege.getInstance().getUserData(), "message/removeSession",
                "{\"conversationId\":" + otherId + ",\"conversationType\":\"private\"}");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ((SmartRefreshLayout) main.get().findViewById(R.id.swipe_header)).autoRefresh();
        LocalServer.waitFor(() -> ChatRoomDbUtils.getRoom(otherId, PRIVATE) == null);
        assertNotNull(ChatRoomDbUtils.getRoom(Integer.parseInt(third.getId()), PRIVATE));

        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** An empty session list from the server for one account leaves the sessions of another account used on this device. */
    @Test
    public void anEmptySessionListKeepsAnotherAccountsSessions() throws Exception {
        UserInfo me = LocalServer.newUser("13924000046", "pw123456");
        UserInfo other = LocalServer.newUser("13924000047", "pw123456");
        UserInfo next = LocalServer.newUser("13924000048", "pw123456");
        int otherId = Integer.parseInt(other.getId());
        say(other, me, "first account t88");
        logIn("13924000046").pause().stop().destroy();
        UserInfo first = UserDataManege.getInstance().getUserData();
        assertNotNull(ChatRoomDbUtils.getRoom(otherId, PRIVATE));

        UserDataManege.getInstance().updateUserData(next);
        ChatRoomDbUtils.addRoomList(new java.util.ArrayList<>());
        UserDataManege.getInstance().updateUserData(first);
        assertNotNull(ChatRoomDbUtils.getRoom(otherId, PRIVATE));
        ChatSocketManage.getInstance().closeSocket();
    }

    /** Logs in on the login screen by password, as a user does; returns once Main is started. */
    private static ActivityController<LoginActivity> logIn(String phone) {
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText(phone);
        ((EditText) login.findViewById(R.id.etPassword)).setText("pw123456");
        login.findViewById(R.id.tvLoginBtn).performClick();
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        return controller;
    }

    /** "from" texts "to" over its own socket; the server keeps it. */
    private static void say(UserInfo from, UserInfo to, String text) throws Exception {
        LocalServer.Peer peer = new LocalServer.Peer(from);
        peer.next(17003);
        peer.send(peer.message(11000, Integer.parseInt(to.getId()), PRIVATE).setContent(text));
        peer.next(17001);
        peer.closeBlocking();
    }
}
