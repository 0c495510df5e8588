package com.ixvodor.hichat88.function.chatroom;

import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.bubble;
import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.popupAction;
import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.rest;
import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.shows;
import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.tabmine.MineFixture;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.LoadDBMessageEven;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.view.ChatTopMessageView;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.lk.chat.comm.model.im.proto.MessageHead;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The actions of a message's long-press popup and of the multi-select bar, against the server. */
@RunWith(RobolectricTestRunner.class)
public class ChatActionsTest {
    private static int phones = 0;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private UserInfo me;
    private UserInfo other;
    private LocalServer.Peer peer;
    private MainActivity main;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Before
    public void clickGuard() {
        MineFixture.allowNextTap();
    }

    @After
    public void tearDown() throws Exception {
        ChatRoomActivityTest.closeAll(controllers, peer);
    }

    /** Two new users; the app logged in as the first with MainActivity open, the second on a raw socket. */
    private void twoUsers() throws Exception {
        long base = 13923000000L + (++phones) * 2;
        me = LocalServer.newUser(String.valueOf(base), "pw123456");
        other = LocalServer.newUser(String.valueOf(base + 1), "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        controllers.add(c);
        main = c.get();
        peer = new LocalServer.Peer(other);
        peer.next(17003);
        until(() -> ChatSocketManage.getInstance().isConnectOpen());
    }

    private int id(UserInfo u) {
        return Integer.parseInt(u.getId());
    }

    /** The other user sends a text into the private chat with me, or into the group when groupId != 0. */
    private void peerSays(int groupId, String text) {
        boolean group = groupId != 0;
        peer.send(peer.message(11000, group ? groupId : id(me), group ? "group" : HChatRoom.getTypeSingle()).setContent(text));
    }

    /** Opens the chat the way the conversation row does; returns once the server's first page is stored and shown. */
    private ChatRoomActivity open(HChatRoom room) throws InterruptedException {
        PageLoads loads = new PageLoads();
        EventBus.getDefault().register(loads);
        ChatRoomActivity.start(main, room);
        ActivityController<ChatRoomActivity> c = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        controllers.add(c);
        until(() -> loads.count.get() > 0);
        EventBus.getDefault().unregister(loads);
        ChatRoomActivityTest.settle();
        return c.get();
    }

    private ChatRoomActivity openPrivateAfter(String text) throws InterruptedException {
        peerSays(0, text);
        String type = HChatRoom.getTypeSingle();
        until(() -> ChatRoomDbUtils.getRoom(id(other), type) != null && MessageDbUtils.queryLastMessage(id(other), type) != null);
        return open(ChatRoomDbUtils.getRoom(id(other), type));
    }

    private void type(ChatRoomActivity chat, String text) throws InterruptedException {
        ((EditText) chat.findViewById(R.id.etInputView)).setText(text);
        chat.findViewById(R.id.ivBtnRight).performClick();
    }

    /** The row (the list's child) holding the bubble with this text. */
    private static View row(RecyclerView list, String text) {
        View v = bubble(list, text);
        while (v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static ChatMessage item(ChatRoomActivity chat, String text) {
        for (ChatMessage m : chat.getMessageAdapter().getData()) {
            if (text.equals(m.getContent())) {
                return m;
            }
        }
        return null;
    }

    /** Whether this queued message delivers the page that BaseChatActivity read from the db (RxAndroid's observeOn). */
    private static boolean isPage(android.os.Message m) {
        Object delivery = m != null && m.getCallback() != null && m.getCallback().getClass().getName().endsWith("HandlerScheduler$ScheduledRunnable")
                ? ReflectionHelpers.getField(m.getCallback(), "delegate") : null;
        return delivery != null && delivery.getClass().getName().endsWith("ObserveOnObserver")
                && ReflectionHelpers.getField(delivery, "downstream").getClass().getName().startsWith(BaseChatActivity.class.getName() + "$");
    }

    /** What waits in the main thread's queue, in the order it runs. */
    private static List<android.os.Message> queued() {
        List<android.os.Message> out = new ArrayList<>();
        android.os.MessageQueue queue = android.os.Looper.getMainLooper().getQueue();
        synchronized (queue) {
            for (android.os.Message m = ReflectionHelpers.getField(queue, "mMessages"); m != null; m = ReflectionHelpers.getField(m, "next")) {
                out.add(m);
            }
        }
        return out;
    }

    /** Whether such a page waits in the main thread's queue. */
    private static boolean pageQueued() {
        return queued().stream().anyMatch(ChatActionsTest::isPage);
    }

    /** Whether no other work waits in the main thread's queue ahead of a page. */
    private static boolean pagesFirst() {
        boolean other = false;
        for (android.os.Message m : queued()) {
            if (!isPage(m)) {
                other = true;
            } else if (other) {
                return false;
            }
        }
        return true;
    }

    /** Counts the chat's page loads as they are posted. */
    public static class PageLoads {
        final java.util.concurrent.atomic.AtomicInteger count = new java.util.concurrent.atomic.AtomicInteger();

        @org.greenrobot.eventbus.Subscribe
        public void on(LoadDBMessageEven even) {
            count.incrementAndGet();
        }
    }

    /** A later tap: the page drops taps within 500 ms of the last one. */
    private static void later() {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
    }

    // Known fault ("Scrapped or attached views may not be recycled" in the group chat's list): a group
    // message arrives while the chat's first page (LoadDBMessageEven, posted when the server's page is
    // stored) is being put into the list. Both are queued on the main thread before it runs.
    @Test
    public void aGroupMessageArrivingWhileThePageLoadsIsShown() throws Exception {
        twoUsers();
        int groupId = GroupRest.createGroup(me, other);
        peerSays(groupId, "before opening");
        until(() -> MessageDbUtils.queryLastMessage(groupId, "group") != null);
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        until(() -> item(chat, "before opening") != null && chat.getMessageAdapter().hasFooterLayout());

        EventBus.getDefault().post(new LoadDBMessageEven(true, 20, 0));
        // the page is read from the db and its delivery queued on the main thread, which does not run meanwhile
        for (int i = 0; i < 400 && !pageQueued(); i++) {
            Thread.sleep(20);
        }
        assertTrue(pageQueued());
        // what was queued before a page runs first: EventBus's main poster, queued there, would take later events ahead of it
        while (!pagesFirst()) {
            shadowOf(android.os.Looper.getMainLooper()).runOneTask();
        }
        peerSays(groupId, "also while loading");
        peerSays(groupId, "while loading");
        for (int i = 0; i < 100 && !"while loading".equals(MessageDbUtils.queryLastMessage(groupId, "group").getContent()); i++) {
            Thread.sleep(50);   // the main thread does not run meanwhile
        }
        Thread.sleep(100);   // the arrival is queued behind it
        View list = chat.findViewById(R.id.messageRecycleView);
        until(() -> shows(list, "while loading"));
        assertTrue(item(chat, "also while loading") != null);
    }

    // Set/cancel top: the group owner pins a member's message from the popup; the server holds it for
    // every member and the chat shows it on top; the cancel button of the top bar removes it again.
    @Test
    public void ownerPinsAMessageOnTopAndCancelsIt() throws Exception {
        twoUsers();
        int groupId = GroupRest.createGroup(me, other);
        peerSays(groupId, "pin me");
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        until(() -> item(chat, "pin me") != null && chat.getMessageAdapter().getMyGroupRole() != 0);
        popupAction(chat, "pin me", R.id.flySetOrCancelTop);
        assertEquals(View.VISIBLE, chat.getChatPopupWindow().getContentView().findViewById(R.id.flySetOrCancelTop).getVisibility());
        ChatTopMessageView top = chat.findViewById(R.id.topMsgView);
        until(() -> top.getVisibility() == View.VISIBLE);
        JsonObject pinned = rest(other, "message/queryTopMsg", "{\"groupId\":" + groupId + "}");
        assertEquals("pin me", pinned.getAsJsonObject("data").get("content").getAsString());

        top.findViewById(R.id.ivArrow).performClick();
        assertEquals(View.VISIBLE, top.getCanCelBtn().getVisibility());
        top.getCanCelBtn().performClick();
        until(() -> top.getVisibility() == View.GONE);
        JsonObject none = rest(other, "message/queryTopMsg", "{\"groupId\":" + groupId + "}");
        assertTrue(!none.has("data") || none.get("data").isJsonNull());
    }

    // Copy: the popup's copy puts the bubble's text on the clipboard.
    @Test
    public void copyPutsTheMessageTextOnTheClipboard() throws Exception {
        twoUsers();
        ChatRoomActivity chat = openPrivateAfter("copy me please");
        popupAction(chat, "copy me please", R.id.flyCopy);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me please", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    // Multi-select + MultiDeleteDialog: two own messages chosen in multi-select mode are deleted for
    // everybody: they leave my chat, the peer is told (17049) and the server no longer gives them to the peer.
    @Test
    public void multiSelectedMessagesDeletedForAllLeaveThePeersHistoryToo() throws Exception {
        twoUsers();
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(id(other), HChatRoom.getTypeSingle()));
        type(chat, "first to go");
        later();
        type(chat, "second to go");
        peer.next(11000);
        peer.next(11000);
        RecyclerView list = chat.findViewById(R.id.messageRecycleView);
        until(() -> item(chat, "first to go").getMsgId() != 0 && item(chat, "second to go").getMsgId() != 0
                && bubble(list, "first to go") != null && bubble(list, "second to go") != null);

        popupAction(chat, "first to go", R.id.flyMultiSelect);
        until(() -> chat.getMessageAdapter().getSelectedMsg().size() == 1);
        row(list, "second to go").performClick();
        assertEquals(2, chat.getMessageAdapter().getSelectedMsg().size());
        chat.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvActionAll).performClick();

        until(() -> bubble(list, "first to go") == null && bubble(list, "second to go") == null);
        MessageHead.LkMessageHead deleted = peer.next(17049);
        assertEquals(2, deleted.getBusinessBody().getSystemDelMsgSessionBody().getMsgIdsCount());
        String history = rest(other, "mobile/message/messageConversationSearch", "{\"conversationId\":" + id(me)
                + ",\"conversationType\":\"private\",\"pageSize\":20}").toString();
        assertFalse(history.contains("first to go"));
        assertFalse(history.contains("second to go"));
    }

    // Multi-select refuses to act with nothing chosen.
    @Test
    public void multiSelectActionsNeedAChosenMessage() throws Exception {
        twoUsers();
        ChatRoomActivity chat = openPrivateAfter("hi there");
        popupAction(chat, "hi there", R.id.flyMultiSelect);
        until(() -> chat.getMessageAdapter().getSelectedMsg().size() == 1);
        RecyclerView list = chat.findViewById(R.id.messageRecycleView);
        later();
        row(list, "hi there").performClick();
        assertEquals(0, chat.getMessageAdapter().getSelectedMsg().size());
        chat.findViewById(R.id.iv_delete).performClick();
        assertEquals("请先选择消息", LocalServer.toast());
        assertTrue(shows(list, "hi there"));
    }

    // Resend: a group message refused by the server (I had just been removed, unknown to the app yet)
    // stays failed; after I am invited back, its failure mark sends it again, after confirming.
    @Test
    public void aRefusedMessageIsResentFromItsFailureMark() throws Exception {
        twoUsers();
        int groupId = GroupRest.createGroup(other, me);
        peerSays(groupId, "welcome");
        until(() -> MessageDbUtils.queryLastMessage(groupId, "group") != null);
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        until(() -> item(chat, "welcome") != null);
        GroupRest.call(other, "groupAccount/remove", "groupId", groupId, "accountIds", new int[]{id(me)});
        type(chat, "too late");
        until(() -> "too late".equals(MessageDbUtils.queryLastMessage(groupId, "group").getContent())
                && MessageDbUtils.queryLastMessage(groupId, "group").getMsgSendStatus() == -1);
        GroupRest.call(other, "groupAccount/save", "groupId", groupId, "accountIds", new int[]{id(me)});
        until(() -> true);

        ChatRoomActivity again = open(ChatRoomManager.getChatRoom(groupId, "group"));
        RecyclerView list = again.findViewById(R.id.messageRecycleView);
        until(() -> bubble(list, "too late") != null);
        View mark = row(list, "too late").findViewById(R.id.ivSendState);
        assertEquals(View.VISIBLE, mark.getVisibility());
        later();
        mark.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        until(() -> peer.frames.stream().anyMatch(f -> "too late".equals(f.getContent())));
        until(() -> item(again, "too late").getMsgSendStatus() == 1);
    }
}
