package com.ixvodor.hichat88.function.chatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.tabmine.MineFixture;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.conversation.group.groupinfosetting.GroupInfoSettingActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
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
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRoomActivityTest {
    private static int phones = 0;

    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<LocalServer.Peer> peers = new ArrayList<>();
    private UserInfo me;
    private UserInfo other;
    private LocalServer.Peer peer;
    private MainActivity main;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Robolectric's clock starts again each test; the app's double-click guard keeps the last click time across them. */
    @org.junit.Before
    public void clickGuard() {
        MineFixture.allowNextTap();
    }

    @After
    public void tearDown() throws Exception {
        closeAll(controllers, peers.toArray(new LocalServer.Peer[0]));
    }

    /**
     * Destroys the screens and closes the peers and the app's socket; events still queued for the main
     * thread are delivered before and after, so that none is left for the next test.
     */
    public static void closeAll(List<ActivityController<?>> controllers, LocalServer.Peer... peers) throws Exception {
        settle();
        for (int i = controllers.size() - 1; i >= 0; i--) {
            controllers.get(i).pause().stop().destroy();
        }
        for (LocalServer.Peer p : peers) {
            if (p != null) {
                p.closeBlocking();
            }
        }
        ChatSocketManage.getInstance().closeSocket();
        settle();
    }

    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Two new users; the app logged in as the first with MainActivity open, the second on a raw socket. */
    private void twoUsers() throws Exception {
        long base = 13909000000L + (++phones) * 2;
        me = LocalServer.newUser(String.valueOf(base), "pw123456");
        other = LocalServer.newUser(String.valueOf(base + 1), "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        main = track(Robolectric.buildActivity(MainActivity.class).setup()).get();
        peer = new LocalServer.Peer(other);
        peers.add(peer);
        peer.next(17003);
        until(() -> ChatSocketManage.getInstance().isConnectOpen());
    }

    /** LocalServer.waitFor, letting the main looper's clock run on too (layout passes, delayed posts). */
    public static void until(java.util.function.BooleanSupplier condition) {
        LocalServer.waitFor(() -> {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    private <A extends android.app.Activity> ActivityController<A> track(ActivityController<A> c) {
        controllers.add(c);
        return c;
    }

    private int id(UserInfo u) {
        return Integer.parseInt(u.getId());
    }

    /** The other user sends a text into the private chat with me. */
    private void peerSays(String text) {
        peer.send(peer.message(11000, id(me), HChatRoom.getTypeSingle()).setContent(text));
    }

    /** Opens the chat the way the conversation row does: ChatRoomActivity.start(context, room). */
    private ChatRoomActivity open(HChatRoom room) {
        ChatRoomActivity.start(main, room);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        ChatRoomActivity chat = track(Robolectric.buildActivity(ChatRoomActivity.class, intent).setup()).get();
        until(() -> true);
        return chat;
    }

    /** Counts the chat's page loads (LoadDBMessageEven) from now on. */
    private static ChatActionsTest.PageLoads firstPage() {
        ChatActionsTest.PageLoads loads = new ChatActionsTest.PageLoads();
        org.greenrobot.eventbus.EventBus.getDefault().register(loads);
        return loads;
    }

    private HChatRoom privateRoom() {
        String type = HChatRoom.getTypeSingle();
        until(() -> ChatRoomDbUtils.getRoom(id(other), type) != null && MessageDbUtils.queryLastMessage(id(other), type) != null);
        return ChatRoomDbUtils.getRoom(id(other), type);
    }

    static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The message bubble showing this text, found in the open chat's list. */
    static View bubble(View view, String text) {
        if (view.getId() == R.id.tvContent && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = bubble(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Long-presses the bubble with this text and clicks one button of the message popup. */
    static void popupAction(ChatRoomActivity chat, String text, int button) {
        View list = chat.findViewById(R.id.messageRecycleView);
        until(() -> bubble(list, text) != null);
        assertTrue(bubble(list, text).performLongClick());
        chat.getChatPopupWindow().getContentView().findViewById(button).performClick();
        until(() -> true);
    }

    static JsonObject rest(UserInfo user, String path, String json) throws Exception {
        return LocalServer.rest(user, path, json);
    }

    // A private chat shows the server's history, is reported read, shows what arrives while open,
    // and its menu opens the other user's profile.
    @Test
    public void privateChatShowsHistoryAndLiveMessagesAndMenuOpensProfile() throws Exception {
        twoUsers();
        peerSays("history before opening");
        ChatRoomActivity chat = open(privateRoom());
        View list = chat.findViewById(R.id.messageRecycleView);
        until(() -> shows(list, "history before opening"));
        assertEquals(id(me), peer.awaitNext(17029).getSenderId());
        settle();   // the page's reload from the db that follows the history is done (a message arriving during it is not shown)

        peerSays("live while open");
        until(() -> shows(list, "live while open"));

        chat.findViewById(R.id.iv_menu).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    // A chat with exactly one stored message shows it from the local db as soon as it opens.
    @Test
    public void aSingleStoredMessageIsShownWhenTheChatOpens() throws Exception {
        twoUsers();
        peerSays("the only one");
        HChatRoom room = privateRoom();
        ChatRoomActivity.start(main, room);
        ChatRoomActivity chat = track(Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(main).getNextStartedActivity()).setup()).get();
        androidx.recyclerview.widget.RecyclerView list = chat.findViewById(R.id.messageRecycleView);
        assertEquals(1, ((com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter) list.getAdapter()).getData().size());
    }

    // Typed text is sent to the other user and shown in the chat; an unsent text stays as the chat's draft.
    @Test
    public void typedTextIsSentAndUnsentTextKeptAsDraft() throws Exception {
        twoUsers();
        peerSays("hi");
        HChatRoom room = privateRoom();
        ChatActionsTest.PageLoads loads = firstPage();
        ChatRoomActivity chat = open(room);
        View list = chat.findViewById(R.id.messageRecycleView);
        // the first page replaces the list: send once it has come (a single stored "hi" shows before it)
        until(() -> loads.count.get() > 0 && bubble(list, "hi") != null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(loads);
        settle();
        EditText input = chat.findViewById(R.id.etInputView);
        input.setText("hello back");
        chat.findViewById(R.id.ivBtnRight).performClick();
        MessageHead.LkMessageHead sent = peer.next(11000);
        assertEquals("hello back", sent.getContent());
        assertEquals(id(me), sent.getSenderId());
        until(() -> shows(list, "hello back"));
        assertEquals("", input.getText().toString());

        input.setText("not sent yet");
        chat.findViewById(R.id.ivBack).performClick();
        assertTrue(chat.isFinishing());
        ChatRoomActivity again = open(ChatRoomDbUtils.getRoom(id(other), HChatRoom.getTypeSingle()));
        until(() -> "not sent yet".equals(((EditText) again.findViewById(R.id.etInputView)).getText().toString()));
    }

    // The emoji panel shows each emoticon's picture; a tapped one goes into the input as its tag,
    // and the sent text carries the tag.
    @Test
    public void tappedEmojiIsTypedAsItsTagAndSent() throws Exception {
        twoUsers();
        peerSays("hi");
        ChatRoomActivity chat = open(privateRoom());
        until(() -> bubble(chat.findViewById(R.id.messageRecycleView), "hi") != null);
        chat.findViewById(R.id.ivBtnShowFaces).performClick();
        until(() -> chat.findViewById(R.id.flyRootEmotion).isShown());
        GridView page = chat.findViewById(R.id.gv_conversation_chat_expression_container);
        View cell = page.getAdapter().getView(0, null, page);
        assertNotNull(((ImageView) cell.findViewById(R.id.iv_message_chat_expression)).getDrawable());
        page.performItemClick(cell, 0, 0);
        EditText input = chat.findViewById(R.id.etInputView);
        assertEquals("[微笑]", input.getText().toString());
        chat.findViewById(R.id.ivBtnRight).performClick();
        assertEquals("[微笑]", peer.next(11000).getContent());
    }

    // The send button refuses blank text: nothing goes out and no message is stored.
    @Test
    public void blankTextIsNotSent() throws Exception {
        twoUsers();
        peerSays("hi");
        ChatRoomActivity chat = open(privateRoom());
        ((EditText) chat.findViewById(R.id.etInputView)).setText("   ");
        chat.findViewById(R.id.ivBtnRight).performClick();
        until(() -> true);
        assertEquals("hi", MessageDbUtils.queryLastMessage(id(other), HChatRoom.getTypeSingle()).getContent());
    }

    // A long-pressed message is replied to; the reply goes out as 15000 carrying the quoted message.
    @Test
    public void replyQuotesTheLongPressedMessage() throws Exception {
        twoUsers();
        peerSays("question?");
        ChatRoomActivity chat = open(privateRoom());
        popupAction(chat, "question?", R.id.flyReply);
        ((EditText) chat.findViewById(R.id.etInputView)).setText("answer!");
        chat.findViewById(R.id.ivBtnRight).performClick();
        MessageHead.LkMessageHead reply = peer.next(15000);
        assertEquals("answer!", reply.getContent());
        assertEquals("question?", reply.getBusinessBody().getRemoteReplyMsgInfoBody().getReplyMessageHead().getContent());
    }

    // Deleting one's own message through the popup removes it on the server and from the chat.
    @Test
    public void deletingOwnMessageRemovesItFromServerAndChat() throws Exception {
        twoUsers();
        peerSays("hi");
        HChatRoom room = privateRoom();
        ChatActionsTest.PageLoads loads = firstPage();
        ChatRoomActivity chat = open(room);
        View list = chat.findViewById(R.id.messageRecycleView);
        // the first page replaces the list: send once it has come (a single stored "hi" shows before it)
        until(() -> loads.count.get() > 0 && bubble(list, "hi") != null);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(loads);
        settle();
        ((EditText) chat.findViewById(R.id.etInputView)).setText("to be deleted");
        chat.findViewById(R.id.ivBtnRight).performClick();
        peer.next(11000);
        until(() -> MessageDbUtils.queryLastMessage(id(other), HChatRoom.getTypeSingle()).getMsgId() != 0);
        popupAction(chat, "to be deleted", R.id.flyDelete);
        android.app.Dialog select = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView options = select.findViewById(R.id.lv_select);
        options.performItemClick(options.getChildAt(0), 0, 0);
        until(() -> bubble(list, "to be deleted") == null);
        JsonObject history = rest(me, "mobile/message/messageConversationSearch", "{\"conversationId\":" + id(other)
                + ",\"conversationType\":\"private\",\"pageSize\":20}");
        assertTrue(history.toString().contains("hi"));
        assertTrue(!history.toString().contains("to be deleted"));
    }

    // A group made on the server opens as a group chat with its history (the creation notice), and its
    // menu opens the group settings.
    @Test
    public void groupChatShowsHistoryAndMenuOpensGroupSettings() throws Exception {
        twoUsers();
        JsonObject group = rest(me, "group/save", "{\"accountIds\":[" + id(other) + "]}");
        int groupId = group.getAsJsonObject("data").get("id").getAsInt();
        ChatRoomActivity chat = open(ChatRoomManager.getChatRoom(groupId, "group"));
        until(() -> chat.getMessageAdapter().getData().size() > 0);
        // the page's double-click guard ignores a tap within 500 ms of the last one
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        chat.findViewById(R.id.iv_menu).performClick();
        Intent next = shadowOf(chat).getNextStartedActivity();
        assertEquals(GroupInfoSettingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(String.valueOf(groupId), next.getStringExtra("EXTRA_CONTACT_GROUP_ID"));
    }
}
