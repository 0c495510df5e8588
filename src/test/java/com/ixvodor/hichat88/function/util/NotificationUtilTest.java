/*
 * Runs the app under Robolectric against the shared LocalServer: a fresh user logs in,
 * MainActivity is built so the chat socket connects, a second user comes online as a Peer, and the
 * activity is paused and stopped before the peer sends text. One test expects exactly one new
 * notification whose content intent starts ChatRoomActivity for the peer's single chat. The other
 * expects no change in the count when the chat is shielded and when the activity is resumed. Each
 * test calls inBackground first, because peerSends and close rely on the fields it fills.
 */
package com.ixvodor.hichat88.function.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/** A peer's message that arrives while the app is in the background posts a notification that opens its chat. */
@RunWith(RobolectricTestRunner.class)
public class NotificationUtilTest {

    /**
     * Built and driven through setup by inBackground; close always destroys it, so each test calls
     * inBackground before anything else.
     */
    private ActivityController<MainActivity> main;
    private LocalServer.Peer peer;
    /**
     * Numeric id of the peer user; the peer's messages are stored under this conversation id with
     * the single type, which is how peerSends finds them.
     */
    private int otherId;
    /**
     * Set only when a test resumes MainActivity, so close pauses and stops it only when it is in
     * the foreground and not when it was already stopped by inBackground.
     */
    private boolean visible;

    @BeforeClass
    public static void server() {
        // Shared server for the whole class; every test creates its users on it.
        LocalServer.get();
    }

    @After
    public void close() throws Exception {
        // Order of teardown: the peer's connection, then the activity lifecycle, then the app's
        // own socket, so the next test connects again as its own user.
        if (peer != null) peer.closeBlocking();
        if (visible) main.pause().stop();
        main.destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** Logs in as phone with the app's socket open, a second user (the peer) online, then sends the app to the background. */
    private void inBackground(String phone, String otherPhone) throws Exception {
        UserInfo me = LocalServer.newUser(phone, "pw123456");
        UserInfo other = LocalServer.newUser(otherPhone, "pw123456");
        otherId = Integer.parseInt(other.getId());
        // Stored before MainActivity is built, so the activity starts with this user logged in.
        UserDataManege.getInstance().updateUserData(me);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Waits for the app's socket before the peer comes online, so the peer's messages have an
        // open connection to arrive on.
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        peer = new LocalServer.Peer(other);
        peer.next(17003);
        // Pausing and stopping takes the app out of the foreground, the state in which a
        // notification is expected.
        main.pause().stop();
    }

    /** The peer sends a text to the app's user; waits until the app has stored it. */
    private void peerSends(String text) {
        int myId = Integer.parseInt(UserDataManege.getInstance().getUserData().getId());
        // The message is addressed to the app user's id as a single chat, with content type 11000
        // and the given text.
        peer.send(peer.message(11000, myId, HChatRoom.getTypeSingle()).setContent(text));
        // Matching on the text, not only on presence, matters when a test sends twice: otherwise
        // the first stored message would already satisfy the wait.
        LocalServer.waitFor(() -> MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle()) != null
                && text.equals(MessageDbUtils.queryLastMessage(otherId, HChatRoom.getTypeSingle()).getContent()));
    }

    private static ShadowNotificationManager notifications() {
        // Robolectric's shadow of the system NotificationManager records posted notifications, so
        // their count and content can be read back.
        return shadowOf((NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    @Test
    public void aMessageInTheBackgroundIsNotifiedAndTheTapOpensItsChat() throws Exception {
        inBackground("13925000001", "13925000002");
        // Counted before sending, so the check is relative to whatever was already posted.
        int before = notifications().size();
        peerSends("are you there?");

        LocalServer.waitFor(() -> notifications().size() == before + 1);
        Notification notification = notifications().getAllNotifications().get(0);
        // Only the start of the content text is compared.
        assertTrue(shadowOf(notification).getContentText().toString().startsWith("您收到一条"));
        // Fires the notification's PendingIntent; Robolectric records the activity it starts on
        // the application's shadow, which the next line reads.
        notification.contentIntent.send();
        Intent tap = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), tap.getComponent().getClassName());
        // The peer's id must appear both as the plain conversationId extra and inside the
        // serialized room.
        assertEquals(otherId, tap.getIntExtra("conversationId", 0));
        HChatRoom room = (HChatRoom) tap.getSerializableExtra(IntentKey.ROOM_INFO);
        assertEquals(otherId, room.getConversationId());
        assertEquals(HChatRoom.getTypeSingle(), room.getConversationType());
    }

    @Test
    public void aMutedChatAndAVisibleAppPostNoNotification() throws Exception {
        inBackground("13925000003", "13925000004");
        HChatRoom room = ChatRoomManager.getChatRoom(otherId, HChatRoom.getTypeSingle());
        // Shield mark 1 saved on the peer's room makes the first message arrive in a muted chat.
        room.setShieldMark(1);
        ChatRoomDbUtils.insertOrUpdateRoom(room);
        int before = notifications().size();
        peerSends("muted");
        // Clearing the mark before the second message means only the app being visible can hold
        // that one back, so each condition is tested on its own.
        ChatRoomDbUtils.updateShieldMark(otherId, HChatRoom.getTypeSingle(), 0);

        main.start().resume();                           // back in the foreground
        // Tells close to pause and stop the resumed activity.
        visible = true;
        peerSends("seen in the app");
        assertEquals(before, notifications().size());
    }
}
