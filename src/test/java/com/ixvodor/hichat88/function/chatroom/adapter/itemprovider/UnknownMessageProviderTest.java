/*
 * Checks that stored private messages of content types 2000 and 18000 are each shown with the
 * unknown-type label and that the chat screen opens without crashing. A peer for the sender first
 * sends the text "after", so the room row and a newest message exist. Two rows are then inserted
 * straight into the database with earlier timestamps, and the chat must show the label exactly
 * twice. Activities and peers made during a test are kept in lists that tearDown hands to
 * ChatRoomActivityTest.closeAll.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import static com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest.until;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivityTest;
import com.ixvodor.hichat88.function.main.MainActivity;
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

import java.util.ArrayList;
import java.util.List;

/** Messages of types the app has no bubble for are shown as the unknown-type bubble. */
@RunWith(RobolectricTestRunner.class)
public class UnknownMessageProviderTest {

    /**
     * Every activity built through build is recorded here, so tearDown can close it even if the
     * test fails partway.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /**
     * Socket peers opened by a test, passed to closeAll as an array in tearDown.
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

    /**
     * setup drives the activity through to resumed, and its controller is kept for tearDown.
     */
    private <A extends Activity> A build(Class<A> type, Intent intent) {
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        controllers.add(c);
        return c.get();
    }

    /** How many TextViews under root contain this text. */
    private static int count(View root, String text) {
        // A TextView counts 1 when its text contains the substring, a ViewGroup sums its children,
        // and any other view counts 0; a label inside longer text still counts.
        if (root instanceof TextView) {
            return ((TextView) root).getText().toString().contains(text) ? 1 : 0;
        }
        int n = 0;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                n += count(((ViewGroup) root).getChildAt(i), text);
            }
        }
        return n;
    }

    // A location message (2000) and a content type 18000 message from a friend open in the chat as
    // the unknown-type bubble, and the chat screen does not crash.
    @Test
    public void locationAnd18000MessagesShowTheUnsupportedBubble() throws Exception {
        UserInfo me = LocalServer.newUser("13923400001", "pw123456");
        UserInfo sender = LocalServer.newUser("13923400002", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        MainActivity main = build(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Waits for the app's socket to open so the peer's message can reach it.
        until(() -> ChatSocketManage.getInstance().isConnectOpen());
        LocalServer.Peer from = new LocalServer.Peer(sender);
        peers.add(from);
        from.next(17003);
        int senderId = Integer.parseInt(sender.getId());
        // User ids are strings on UserInfo and are parsed to int for the message fields.
        from.send(from.message(11000, Integer.parseInt(me.getId()), "private").setContent("after"));
        // Both the message row and the room row are awaited, since ChatRoomActivity.start below
        // reads the room from the database.
        until(() -> {
            ChatMessage last = MessageDbUtils.queryLastMessage(senderId, "private");
            return last != null && "after".equals(last.getContent()) && ChatRoomDbUtils.getRoom(senderId, "private") != null;
        });
        // The socket drops both types and the chat's history load stores them as they come; the
        // stored rows are written here as that load would.
        ChatMessage after = MessageDbUtils.queryLastMessage(senderId, "private");
        int[] types = {2000, 18000};
        for (int i = 0; i < types.length; i++) {
            ChatMessage m = new ChatMessage();
            // System.nanoTime makes the two local ids differ.
            m.setLocalMsgId("android" + System.nanoTime());
            m.setConversationId(senderId);
            m.setConversationType("private");
            m.setSenderId(senderId);
            m.setReceiverId(Integer.parseInt(me.getId()));
            m.setContentType(types[i]);
            m.setContent("t" + types[i]);
            m.setMsgSendStatus(1);
            // With "after" at T, the 2000 row gets T-2 and the 18000 row gets T-1, so "after"
            // stays the newest message and both rows sort before it.
            m.setCreateTimestamp(after.getCreateTimestamp() - 2 + i);
            MessageDbUtils.insertMessage(m);
        }

        ChatRoomActivity.start(main, ChatRoomDbUtils.getRoom(senderId, HChatRoom.getTypeSingle()));
        ChatRoomActivity chat = build(ChatRoomActivity.class, shadowOf(main).getNextStartedActivity());
        View messages = chat.findViewById(R.id.messageRecycleView);
        // Polls until exactly two TextViews show the label, one for each inserted row.
        until(() -> count(messages, "[未知消息类型]") == 2);
    }
}
