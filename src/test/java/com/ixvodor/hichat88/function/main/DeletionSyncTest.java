/*
 * Checks two clean-ups MainActivity runs against the local message db on start. One test stores
 * two messages from a LocalServer.Peer, closes the app, deletes the second on the server and
 * restarts, so the start-up sync must mark it deleted. The other sets a one-day timed deletion for
 * a friend, inserts messages straight into the db with chosen timestamps and restarts, so the
 * start-up purge must drop the old one. Each start waits on db state, and each ends by destroying
 * MainActivity and closing the chat socket so the next start begins afresh.
 */
package com.ixvodor.hichat88.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.socket.ChatSocketReconnectTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What was deleted elsewhere, and what the timed deletion reaches, leaves the local db when MainActivity starts. */
@RunWith(RobolectricTestRunner.class)
public class DeletionSyncTest {

    /**
     * Private chats are queried under this conversation type in every db helper below.
     */
    private static final String PRIVATE = HChatRoom.getTypeSingle();

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A message I deleted on another device while the app was closed (getdelMsg) is gone after the next start. */
    @Test
    public void aMessageDeletedOnAnotherDeviceIsDeletedLocallyAtStart() throws Exception {
        UserInfo me = LocalServer.newUser("13924000031", "pw123456");
        UserInfo other = LocalServer.newUser("13924000032", "pw123456");
        int otherId = Integer.parseInt(other.getId());
        UserDataManege.getInstance().updateUserData(me);
        // MainActivity logs in over the chat socket with the user set just above.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.Peer peer = new LocalServer.Peer(other);
        peer.next(17003);
        LocalServer.awaitAppLogin();
        say(peer, other, me, "kept t89");
        // Each message is awaited before the next is sent, so the second is surely the last one
        // stored.
        LocalServer.waitFor(() -> isLast(otherId, "kept t89"));
        say(peer, other, me, "deleted t89");
        LocalServer.waitFor(() -> isLast(otherId, "deleted t89"));
        // The msgId of the second message is kept so the server-side delete and the check after
        // restart name the same message.
        long deleted = MessageDbUtils.queryLastMessage(otherId, PRIVATE).getMsgId();
        peer.closeBlocking();
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
        // Waits until the server no longer counts the user as logged in, so the deletion below
        // happens while the app is closed.
        LocalServer.waitFor(() -> ChatSocketReconnectTest.loggedIn(me) == 0);

        FriendsFixture.call(me, "message/delMsg", "{\"conversationId\":" + otherId + ",\"conversationType\":\"private\",\"msgId\":[" + deleted + "]}");
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The deletion is marked with islocalDelete rather than the row being removed, so
        // queryMsgById still finds it.
        LocalServer.waitFor(() -> MessageDbUtils.queryMsgById(deleted).getIslocalDelete() == 1);
        // The latest message is now the kept one, so the conversation no longer shows the deleted
        // one as its last.
        assertEquals("kept t89", MessageDbUtils.queryLastMessage(otherId, PRIVATE).getContent());

        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** A friend's chat set to keep one day: at start a three-day-old message is purged, today's stays. */
    @Test
    public void aTimedDeletionPurgesOlderMessagesAtStart() {
        UserInfo me = LocalServer.newUser("13924000033", "pw123456");
        UserInfo other = LocalServer.newUser("13924000034", "pw123456");
        int otherId = Integer.parseInt(other.getId());
        FriendsFixture.befriend(other, me);
        // cycleType 1 is the one-day keep setting for this friend's chat, per the test's own
        // description.
        FriendsFixture.call(me, "group/setDelMsgConfig", "{\"type\":1,\"groupId\":" + otherId + ",\"status\":1,\"cycleType\":1}");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The first start is only there to sync this setting into the local friend table; the test
        // waits until the friend's cycleType reads 1.
        LocalServer.waitFor(() -> FriendInfoDbUtils.getFriendInfo(otherId) != null && FriendInfoDbUtils.getFriendInfo(otherId).getCycleType() == 1);
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();

        // 3 * 24 * 3600_000L is 259,200,000 ms, so this message is dated three days back, beyond a
        // one-day limit.
        long old = store(otherId, "three days old", System.currentTimeMillis() - 3 * 24 * 3600_000L);
        long recent = store(otherId, "from today", System.currentTimeMillis());
        assertNotNull(MessageDbUtils.queryMsgById(old));
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Unlike the other test, the purge removes the row outright, so the query returns null.
        LocalServer.waitFor(() -> MessageDbUtils.queryMsgById(old) == null);
        assertNotNull(MessageDbUtils.queryMsgById(recent));

        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    private static boolean isLast(int conversationId, String text) {
        ChatMessage last = MessageDbUtils.queryLastMessage(conversationId, PRIVATE);
        // Returns false when the conversation has no messages yet, so the poll keeps waiting
        // instead of failing.
        return last != null && text.equals(last.getContent());
    }

    /** A text from the peer's socket to me. */
    private static void say(LocalServer.Peer peer, UserInfo from, UserInfo to, String text) throws Exception {
        // The frame uses content type 11000, the same type store below gives a received text.
        peer.send(peer.message(11000, Integer.parseInt(to.getId()), PRIVATE).setContent(text));
        peer.next(17001);
    }

    /** A received text in the local db, as the app keeps one; its msgId. */
    private static long store(int from, String text, long time) {
        ChatMessage message = new ChatMessage();
        // System.nanoTime gives the two stored messages different ids, and the returned id is what
        // the test queries later.
        message.setMsgId(System.nanoTime());
        message.setConversationId(from);
        message.setConversationType(PRIVATE);
        message.setSenderId(from);
        message.setContentType(11000);
        message.setContent(text);
        message.setCreateTimestamp(time);
        // Send status 1 is set for the inserted message just like the other fields, so the row is
        // complete before the purge reads it.
        message.setMsgSendStatus(1);
        MessageDbUtils.insertMessage(message);
        return message.getMsgId();
    }
}
