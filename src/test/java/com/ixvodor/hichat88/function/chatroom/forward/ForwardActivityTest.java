/*
 * Drives the forward flow. Long-pressing a received text opens a popup whose forward item starts
 * ForwardActivity, and its select-friend row starts ForwardSecondActivity for a result, where one
 * friend is tapped and confirmed. The friend's peer must then receive that text with me as sender,
 * and ForwardActivity must finish once the picker's result is handed to it. A second test gives
 * ForwardActivity an empty DATAS list and expects it to finish. Controllers and peers are
 * collected for tearDown, as in the other chat tests.
 */
package com.ixvodor.hichat88.function.chatroom.forward;

import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.lk.chat.comm.model.im.proto.MessageHead;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A message forwarded from the chat's popup, through the friend list, reaches the chosen friend. */
@RunWith(RobolectricTestRunner.class)
public class ForwardActivityTest {

    /**
     * Every controller built through build, closed by tearDown even after a failure.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Peers opened through peer, closed together with the controllers.
     */
    private final List<LocalServer.Peer> peers = new ArrayList<>();

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void tearDown() throws Exception {
        ChatRoomActivityTest.closeAll(controllers, peers.toArray(new LocalServer.Peer[0]));
    }

    private <A extends Activity> A build(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /**
     * Opens a socket peer for the user, registers it for tearDown, and calls next(17003) on it
     * before returning it.
     */
    private LocalServer.Peer peer(UserInfo user) throws Exception {
        LocalServer.Peer p = new LocalServer.Peer(user);
        peers.add(p);
        p.next(17003);
        return p;
    }

    /** The first TextView under root whose text contains this, or null. */
    private static TextView text(View root, String text) {
        // The search is depth-first and checks a view before its children, so the first match in
        // layout order is returned, or null if none.
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A user's tap on the row showing this text (its clickable part); the screens drop taps within 500 ms. */
    private static void tapRow(ViewGroup list, String text) {
        // The text must already be on screen, so each caller waits for it first.
        View v = text(list, text);
        // Climbs from the matched TextView to the nearest ancestor with a click listener, but
        // stops at the list's direct child so the climb never leaves the row.
        while (!v.hasOnClickListeners() && v.getParent() != list) {
            v = (View) v.getParent();
        }
        // The two taps in this test happen at almost the same simulated time, so the clock is
        // moved 2 s ahead to put each tap outside the 500 ms window.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        // performClick returns true only when a listener ran, so a row that ignores the tap fails
        // here.
        assertTrue(v.performClick());
    }

    // The popup's forward opens ForwardActivity with the message; "friends" leads to ForwardSecondActivity,
    // where a friend is chosen and confirmed; the friend's socket receives the message from me, and both
    // screens close.
    @Test
    public void aMessageForwardedToAFriendReachesThem() throws Exception {
        UserInfo me = LocalServer.newUser("13923100001", "pw123456");
        UserInfo sender = LocalServer.newUser("13923100002", "pw123456");
        UserInfo friend = LocalServer.newUser("13923100003", "pw123456");
        // The friend must be my friend to appear in the picker's list.
        FriendsFixture.befriend(friend, me);
        UserDataManege.getInstance().updateUserData(me);
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        until(() -> ChatSocketManage.getInstance().isConnectOpen());
        LocalServer.Peer from = peer(sender);
        LocalServer.Peer to = peer(friend);
        int senderId = Integer.parseInt(sender.getId());
        from.send(from.message(11000, Integer.parseInt(me.getId()), "private").setContent("pass it on"));
        // Waits for both the stored message and the room, since ChatRoomActivity.start reads the
        // room from the database.
        until(() -> MessageDbUtils.queryLastMessage(senderId, "private") != null && ChatRoomDbUtils.getRoom(senderId, "private") != null);
        ChatRoomActivity.start(main, ChatRoomDbUtils.getRoom(senderId, HChatRoom.getTypeSingle()));
        ChatRoomActivity chat = build(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity());

        View messages = chat.findViewById(R.id.messageRecycleView);
        until(() -> text(messages, "pass it on") != null);
        // The long press must be handled for the popup to appear.
        assertTrue(text(messages, "pass it on").performLongClick());
        // The forward item is taken from the newest popup window shown in the application.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.flyReSend).performClick();
        // The ForwardActivity intent is read from the application's shadow, not from the chat's.
        ForwardActivity forward = build(ForwardActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ViewGroup targets = forward.findViewById(R.id.elv_contact_select_send_list);
        until(() -> text(targets, forward.getString(R.string.select_friend)) != null);
        tapRow(targets, forward.getString(R.string.select_friend));
        // This request's intent is reused below to deliver the picker's result back to
        // ForwardActivity.
        ShadowActivity.IntentForResult second = shadowOf(forward).getNextStartedActivityForResult();
        ForwardSecondActivity pick = build(ForwardSecondActivity.class, second.intent);
        ViewGroup friends = pick.findViewById(R.id.elv_contact_select_send_list);
        // The friend's row is found by the text u13923100003 shown in the picker.
        until(() -> text(friends, "u13923100003") != null);
        tapRow(friends, "u13923100003");
        TextView confirm = pick.findViewById(R.id.tv_right_text);
        // With one friend picked, the confirm label reads 确定(1).
        assertEquals("确定(1)", confirm.getText().toString());
        confirm.performClick();

        MessageHead.LkMessageHead got = to.next(11000);
        assertEquals("pass it on", got.getContent());
        assertEquals(Integer.parseInt(me.getId()), got.getSenderId());
        until(pick::isFinishing);
        // Robolectric does not pass the picker's result back on its own, so it is delivered with
        // receiveResult after the picker finishes.
        shadowOf(forward).receiveResult(second.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertTrue(forward.isFinishing());
    }

    // ForwardActivity closes when it is given no message.
    @Test
    public void withoutAMessageTheForwardScreenCloses() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13923100004", "pw123456"));
        // DATAS is present but empty, so the screen has no message to forward.
        ForwardActivity forward = build(ForwardActivity.class, new Intent(RuntimeEnvironment.getApplication(), ForwardActivity.class)
                .putExtra(ForwardActivity.DATAS, new ArrayList<>()));
        // build still returns the activity when it finishes during creation.
        assertNotNull(forward);
        assertTrue(forward.isFinishing());
    }
}
