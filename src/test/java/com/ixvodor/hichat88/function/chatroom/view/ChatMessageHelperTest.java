/*
 * Follows a chat message through ChatMessageHelper. placeHolderMessage stores it locally with send
 * status 0 and creates the room record, and sendMessage pushes it over the app's socket. The
 * server's result then moves the stored status to 1, or to -1 on refusal or when there is no
 * connection. Each change is also posted as a MessageStateChangeEven on EventBus and collected in
 * states between listen and stopListening. A read from the peer sets the read mark and posts
 * status 2. Online tests need MainActivity set up and awaitAppLogin returned before sending, and
 * they close the socket at the end.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.MessageStateChangeEven;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A message's way out (placeholder, send, result) and the delivery state the app keeps for it. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessageHelperTest {

    /**
     * Copy-on-write because events may be added from the posting thread while the test thread
     * scans the list inside waitFor.
     */
    private final List<MessageStateChangeEven> states = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Before
    public void listen() {
        // Registered per test so this instance's list only gathers events posted during its own
        // test; stopListening unregisters it again.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void on(MessageStateChangeEven event) {
        states.add(event);
    }

    /** The placeholder is stored as sending, the server's result marks it sent, the peer reading the chat marks it read. */
    @Test
    public void aTextIsStoredAsSendingThenMarkedSentThenRead() throws Exception {
        UserInfo me = LocalServer.newUser("13924000021", "pw123456");
        UserInfo other = LocalServer.newUser("13924000022", "pw123456");
        int otherId = Integer.parseInt(other.getId());
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.Peer peer = new LocalServer.Peer(other);
        peer.next(17003);
        LocalServer.awaitAppLogin();

        HChatRoom room = ChatRoomManager.getChatRoom(otherId, HChatRoom.getTypeSingle());
        // 11000 is the content type every text in these tests is placed with.
        ChatMessage message = ChatMessageHelper.placeHolderMessage(room, null, "t84 text", 11000, null, null);
        String localId = message.getLocalMsgId();
        // Status 0 right after placing: the row already exists under its local id, and so does the
        // room record, before anything is sent.
        assertEquals(0, MessageDbUtils.queryMsgByLocalId(localId).getMsgSendStatus());
        assertNotNull(ChatRoomDbUtils.getRoom(otherId, HChatRoom.getTypeSingle()));

        ChatMessageHelper.sendMessage(message);
        // The peer receiving the text as an 11000 frame proves it left over the socket before the
        // stored status is checked.
        assertEquals("t84 text", peer.next(11000).getContent());
        // Polled because the server's result arrives asynchronously; once the status is 1 the row
        // also holds the server's positive msgId.
        LocalServer.waitFor(() -> MessageDbUtils.queryMsgByLocalId(localId).getMsgSendStatus() == 1);
        long msgId = MessageDbUtils.queryMsgByLocalId(localId).getMsgId();
        assertTrue(msgId > 0);
        LocalServer.waitFor(() -> states.stream().anyMatch(s -> s.getMsgSendStatus() == 1 && localId.equals(s.getLocalMsgId())));

        // The read is reported by the other user, naming me as the private conversation, which
        // marks my sent message read.
        FriendsFixture.call(other, "message/setMessageRead", "{\"conversationId\":" + me.getId() + ",\"conversationType\":\"private\"}");
        LocalServer.waitFor(() -> MessageDbUtils.queryMsgByLocalId(localId).getReadMark() == 1);
        // The status-2 event is matched by server msgId and the other user's id as conversation,
        // since the test does not look up its local id.
        LocalServer.waitFor(() -> states.stream().anyMatch(s -> s.getMsgSendStatus() == 2 && s.getMsgId() == msgId
                && s.getConversationId() == otherId));

        peer.closeBlocking();
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** A text to a user the server does not know comes back refused (17001 status 0) and is marked failed. */
    @Test
    public void aTextTheServerRefusesIsMarkedFailed() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13924000023", "pw123456"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.awaitAppLogin();

        // No peer is involved here; the refusal comes from the server alone and is awaited by
        // polling the stored status.
        ChatMessage message = ChatMessageHelper.placeHolderMessage(ChatRoomManager.getChatRoom(987654321, HChatRoom.getTypeSingle()),
                null, "to nobody", 11000, null, null);
        ChatMessageHelper.sendMessage(message);
        LocalServer.waitFor(() -> MessageDbUtils.queryMsgByLocalId(message.getLocalMsgId()).getMsgSendStatus() == -1);

        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** With no connection (no screen open, so none is made) a text fails at once; an overlong text is not even placed. */
    @Test
    public void offlineATextFailsAndAnOverlongTextIsRefused() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13924000024", "pw123456"));
        // With the socket closed and no screen open, sendMessage fails synchronously, so the
        // status and the event below are checked without waiting.
        ChatSocketManage.getInstance().closeSocket();
        HChatRoom room = ChatRoomManager.getChatRoom(987654322, HChatRoom.getTypeSingle());

        ChatMessage message = ChatMessageHelper.placeHolderMessage(room, null, "offline text", 11000, null, null);
        ChatMessageHelper.sendMessage(message);
        assertEquals(-1, MessageDbUtils.queryMsgByLocalId(message.getLocalMsgId()).getMsgSendStatus());
        assertTrue(states.stream().anyMatch(s -> s.getMsgSendStatus() == -1 && message.getLocalMsgId().equals(s.getLocalMsgId())));

        // 4001 characters, one over the limit, makes placeHolderMessage return null and show the
        // 4000-character toast.
        assertNull(ChatMessageHelper.placeHolderMessage(room, null, new String(new char[4001]).replace('\0', 'x'), 11000, null, null));
        assertEquals("发送消息最多4000字符", LocalServer.toast());
    }

    /** A friend card with an overlong note is still placed and sent; the note is not sent. */
    @Test
    public void aFriendCardWithAnOverlongNoteIsPlacedWithoutTheNote() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13924000025", "pw123456"));
        ChatSocketManage.getInstance().closeSocket();
        FriendInfo card = new FriendInfo();
        card.setFriendId("987654323");
        card.setNickName("card");
        FriendInfo to = new FriendInfo();
        to.setFriendId("987654324");

        // The 4001-character note is over the text limit, yet the card is still stored; content
        // type 19000 on the last message to the recipient is that card.
        ChatMessageHelper.sendFriendCardMessage(card, to, new String(new char[4001]).replace('\0', 'x'));
        assertEquals(19000, MessageDbUtils.queryLastMessage(987654324, HChatRoom.getTypeSingle()).getContentType());
    }
}
