/*
 * Tests the search through local chat records: messages are written into local storage with
 * wrote(), and typing into the search box alone fills the results, with no tap and no server call.
 * Results list one row per chat; a chat with several hits opens SessionSearchSecondActivity with
 * the key, and a chat with one hit opens ChatRoomActivity straight away. A word found nowhere
 * shows the no-record view naming the word.
 */
package com.ixvodor.hichat88.function.search.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionSearchActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Texts the user wrote to these users (kept locally as the chat keeps a message being sent). */
    private static void wrote(UserInfo to, String... texts) {
        // Uses the recipient's numeric id with the single-chat type to get that chat's room.
        HChatRoom room = ChatRoomManager.getChatRoom(Integer.parseInt(to.getId()), HChatRoom.getTypeSingle());
        for (String text : texts) {
            // Each text is stored as a placeholder message, the way a message being sent is kept,
            // so the search finds it locally.
            ChatMessageHelper.placeHolderMessage(room, null, text, 11000, null, null);
        }
    }

    private static View firstRow(RecyclerView list) {
        return row(list, 0);
    }

    private static View row(RecyclerView list, int index) {
        // Idling the main looper lets the RecyclerView lay out its rows first; before that,
        // getChildAt may find no child.
        shadowOf(Looper.getMainLooper()).idle();
        // The index counts laid-out child views, not adapter positions, which agree only while
        // every row is on screen.
        return list.getChildAt(index).findViewById(R.id.rl_item_conversation_record_search_first_item);
    }

    @Test
    public void aWordFoundInOneChatManyTimesOpensItsHitsThenTheChatAtTheMessage() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000021", "pw123456"));
        UserInfo friend = LocalServer.newUser("13915000022", "pw123456");
        UserInfo other = LocalServer.newUser("13915000023", "pw123456");
        // Two of the friend's three texts contain "harbour"; none of the other user's do.
        wrote(friend, "see you at the harbour", "the harbour at noon", "unrelated");
        wrote(other, "nothing here");

        ActivityController<SessionSearchActivity> controller = Robolectric.buildActivity(SessionSearchActivity.class).setup();
        SessionSearchActivity search = controller.get();
        ((EditText) search.findViewById(R.id.et_conversation_record_search_input)).setText("harbour");
        RecyclerView results = search.findViewById(R.id.rcv_conversation_record_search_container);
        // Two hits in a single chat still give one result row, because rows are per chat.
        assertEquals(1, results.getAdapter().getItemCount());
        firstRow(results).performClick();

        Intent hits = shadowOf(search).getNextStartedActivity();
        assertEquals(SessionSearchSecondActivity.class.getName(), hits.getComponent().getClassName());
        assertEquals("harbour", hits.getStringExtra("searchKey"));
        ActivityController<SessionSearchSecondActivity> second = Robolectric.buildActivity(SessionSearchSecondActivity.class, hits).setup();
        RecyclerView messages = second.get().findViewById(R.id.rcv_conversation_record_search_container);
        // a header row, then the two hits
        assertEquals(3, messages.getAdapter().getItemCount());
        row(messages, 1).performClick();
        Intent chat = shadowOf(second.get()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());

        second.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    @Test
    public void aSingleHitOpensTheChatAndNoHitSaysSo() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000024", "pw123456"));
        wrote(LocalServer.newUser("13915000025", "pw123456"), "only one lighthouse");
        ActivityController<SessionSearchActivity> controller = Robolectric.buildActivity(SessionSearchActivity.class).setup();
        SessionSearchActivity search = controller.get();
        EditText input = search.findViewById(R.id.et_conversation_record_search_input);
        RecyclerView results = search.findViewById(R.id.rcv_conversation_record_search_container);

        input.setText("lighthouse");
        firstRow(results).performClick();
        // With one hit the first row skips the hit list and opens the chat itself.
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());

        // Changing the text alone runs the search again.
        input.setText("submarine");
        TextView none = search.findViewById(R.id.tv_no_search_record);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertTrue(none.getText().toString().contains("submarine"));
        // No rows remain, and the no-record text contains the word searched for.
        assertEquals(0, results.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }
}
