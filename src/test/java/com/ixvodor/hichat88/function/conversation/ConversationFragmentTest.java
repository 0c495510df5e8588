/*
 * Checks the conversation list in MainActivity against the local test server. Each test registers
 * two fresh users and has one send the other a text over a separate socket before the app starts.
 * It then logs in as the receiver and pulls to refresh until the row holding that text is
 * attached. The helpers listed, send and row carry that path, and each test then acts on the row
 * through a tap, the long-press menu or group edits, polling both the views and the server. Every
 * test ends by tearing down its activity controller and closing ChatSocketManage's socket, so no
 * connection carries over to the next test.
 */
package com.ixvodor.hichat88.function.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.FriendInfoDbUtils;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.util.ChatRoomMsgHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ConversationFragmentTest {

    /**
     * Runs once per class, before any test, so the shared LocalServer exists before users are
     * registered or sockets opened.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A text sent while the app was away is listed after a pull to refresh, with its unread count; the row opens the chat. */
    @Test
    public void pullToRefreshListsTheServersSessionsAndARowOpensTheChat() throws Exception {
        // Each test uses its own phone numbers, so accounts and sessions never collide with those
        // of other tests on the shared server.
        UserInfo me = LocalServer.newUser("13908000011", "pw123456");
        UserInfo other = LocalServer.newUser("13908000012", "pw123456");
        // listed returns only after the row with this text is attached, so the lookups below do
        // not race the refresh.
        ActivityController<MainActivity> controller = listed(me, other, "hello from t8");
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.rv_conversation);
        View row = row(list, "hello from t8");
        // Only the suffix is checked: the name shown must end with "u" followed by the sender's
        // phone.
        assertTrue(((TextView) row.findViewById(R.id.tv_name)).getText().toString().endsWith("u13908000012"));
        // Exactly one text was sent while the receiver was away, so the unread badge must read
        // "1".
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_unread_num)).getText().toString());

        com.ixvodor.hichat88.function.conversation.group.GroupRest.click(row);
        // In Robolectric the tap only records the start intent. getNextStartedActivity reads that
        // intent without launching anything.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());

        // The screen is torn down before the socket is closed, so nothing on it reacts to the
        // closing connection.
        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** Long press, delete: the row leaves the list and the server's session list. */
    @Test
    public void longPressDeleteRemovesTheSession() throws Exception {
        UserInfo me = LocalServer.newUser("13908000013", "pw123456");
        UserInfo other = LocalServer.newUser("13908000014", "pw123456");
        ActivityController<MainActivity> controller = listed(me, other, "delete me t8");
        RecyclerView list = controller.get().findViewById(R.id.rv_conversation);

        // The long press opens a popup menu, which Robolectric records as the application's latest
        // popup window.
        row(list, "delete me t8").performLongClick();
        android.widget.PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.del).performClick();
        // Delete asks for confirmation first. Only the positive button carries the delete out.
        android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // The delete is asynchronous. The row must leave the attached children first.
        LocalServer.waitFor(() -> row(list, "delete me t8") == null);
        // The server check polls the initSession1 reply until it no longer holds a conversationId
        // equal to the other user's id.
        LocalServer.waitFor(() -> !LocalServer.rest(me, "mobile/index/initSession1", "{}").toString().contains("\"conversationId\":" + other.getId()));

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** A stranger's text: once its chat has been opened (which stores the stranger as a temporary friend), the row pins through the menu and shows pinned. */
    @Test
    public void longPressPinsAStrangersRow() throws Exception {
        UserInfo me = LocalServer.newUser("13908000015", "pw123456");
        UserInfo other = LocalServer.newUser("13908000016", "pw123456");
        ActivityController<MainActivity> controller = listed(me, other, "pin me t8");
        MainActivity main = controller.get();
        RecyclerView list = main.findViewById(R.id.rv_conversation);
        // The tap queues the chat intent but starts nothing. The chat screen is therefore built
        // from that intent and set up by hand.
        com.ixvodor.hichat88.function.conversation.group.GroupRest.click(row(list, "pin me t8"));
        ActivityController<ChatRoomActivity> chat = Robolectric.buildActivity(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // The chat screen is closed only once the local database holds a friend record for the
        // other user, so the pin below runs after that record exists.
        LocalServer.waitFor(() -> FriendInfoDbUtils.getAllFriendInfo(Integer.parseInt(other.getId())) != null);
        chat.pause().stop().destroy();

        row(list, "pin me t8").performLongClick();
        // mark_top is the menu entry that pins the row.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mark_top).performClick();
        // Each poll idles the main looper for 100 ms so the adapter can rebind the row. The row
        // counts as pinned once its container's background was inflated from
        // selector_recycler_item_1.
        LocalServer.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));   // frames that bind the row again
            View row = row(list, "pin me t8");
            return row != null && shadowOf(row.findViewById(R.id.ll_item_conversation).getBackground()).getCreatedFromResId()
                    == R.drawable.selector_recycler_item_1;
        });

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** The owner's group row tells of a member's mute, then of its lifting, as the list's adapter words it. */
    @Test
    public void theGroupsRowTellsOfAMuteAndItsLifting() throws Exception {
        UserInfo me = LocalServer.newUser("13908000017", "pw123456");
        UserInfo member = LocalServer.newUser("13908000018", "pw123456");
        // The owner creates the group with the member to be muted plus a third user. The returned
        // id is used for both the server calls and the local lookups.
        int groupId = GroupRest.createGroup(me, member, LocalServer.newUser("13908000019", "pw123456"));
        // accountIds takes an array, so the single member id is wrapped in a one-element int
        // array.
        int[] muted = {Integer.parseInt(member.getId())};
        // The owner must be logged in before MainActivity is built, so the screen loads the
        // owner's data.
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        // The edits wait for the app's login, so their notices are not sent before the app can
        // receive them.
        LocalServer.awaitAppLogin();

        // The test expects accountSpeak 0 to produce the muted preview and the later accountSpeak
        // 1 to produce the lifted one.
        GroupRest.call(me, "groupAccount/edit", "groupId", groupId, "accountIds", muted, "accountSpeak", 0);
        // The preview is read from stored data through preview() rather than from a view, so the
        // group row need not be on screen.
        LocalServer.waitFor(() -> "u13908000018被禁言".equals(preview(groupId)));
        GroupRest.call(me, "groupAccount/edit", "groupId", groupId, "accountIds", muted, "accountSpeak", 1);
        LocalServer.waitFor(() -> "u13908000018已被解除禁言".equals(preview(groupId)));
        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** The text ConversationListRcvAdapter shows for the group's stored room. */
    private static String preview(int groupId) {
        // Builds the text from the group record and the group-type room as both are stored in the
        // local database.
        return new ChatRoomMsgHelper().getChatRoomLastSystemMsgContent(GroupInfoDbUtils.getGroup(groupId),
                ChatRoomDbUtils.getRoom(groupId, HChatRoom.getTypeGroup()));
    }

    /** The other user's text, sent while the app was away, listed in MainActivity (logged in as me) after a pull to refresh. */
    private static ActivityController<MainActivity> listed(UserInfo me, UserInfo other, String text) throws Exception {
        // The text reaches the server before the receiver logs in, so it can only show up through
        // the session list.
        send(other, me, text);
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        ((SmartRefreshLayout) controller.get().findViewById(R.id.swipe_header)).autoRefresh();
        RecyclerView list = controller.get().findViewById(R.id.rv_conversation);
        LocalServer.waitFor(() -> row(list, text) != null);
        return controller;
    }

    /**
     * Scans only rows that are currently attached children, so a scrolled-off row counts as
     * missing. Returns null when nothing matches, which the waits rely on.
     */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView message = list.getChildAt(i).findViewById(R.id.tv_message);
            // Rows without tv_message are skipped. contentEquals compares against the CharSequence
            // directly.
            if (message != null && text.contentEquals(message.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The other user sends a text over its own socket; the server keeps it. */
    private static void send(UserInfo from, UserInfo to, String text) throws Exception {
        // The sender talks over its own Peer socket, apart from the app's socket.
        LocalServer.Peer peer = new LocalServer.Peer(from);
        // The send sits between the wait for the frame coded 17003 and the wait for the frame
        // coded 17001. The socket closes only after the second wait returns.
        peer.next(17003);
        peer.send(peer.message(11000, Integer.parseInt(to.getId()), HChatRoom.getTypeSingle()).setContent(text));
        peer.next(17001);
        peer.closeBlocking();
    }
}
