/*
 * Drives the single-chat record search screen against the local server. One helper logs in a new
 * user, registers a friend and stores placeholder messages in their single chat room. A second
 * helper opens the search screen with the extras a friend profile sends. The first test types a
 * query, checks how many results match, opens the chat from a result and checks the no-result
 * text. The second test uses the link, picture and file shortcuts, then builds each screen they
 * start to check what it lists.
 */
package com.ixvodor.hichat88.function.groupinfo;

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
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.manage.ChatRoomManager;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChatRecordSearchSingleActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A chat with a friend holding these texts; returns the friend's id. */
    private static int chatWith(String myPhone, String friendPhone, String... texts) {
        // updateUserData makes the new user the current one, so the room and messages below are on
        // this user's side of the chat.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser(myPhone, "pw123456"));
        UserInfo friend = LocalServer.newUser(friendPhone, "pw123456");
        int friendId = Integer.parseInt(friend.getId());
        // The friend's numeric id is the key of the single room here. The same id is later passed
        // as room_id, so the search reads these messages.
        HChatRoom room = ChatRoomManager.getChatRoom(friendId, HChatRoom.getTypeSingle());
        for (String text : texts) {
            // Each text is stored as one message in the room, which gives the search a fixed set
            // to match against.
            ChatMessageHelper.placeHolderMessage(room, null, text, 11000, null, null);
        }
        return friendId;
    }

    /** As the friend profile's "find chat messages" row opens it. */
    private static ActivityController<ChatRecordSearchSingleActivity> open(int friendId) {
        // "from" = 1 and the room extras copy what the profile row sends. room_id must equal the
        // friend id the messages were stored under, or nothing is found.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatRecordSearchSingleActivity.class)
                .putExtra("from", 1).putExtra("room_id", friendId).putExtra("room_avatar", "").putExtra("room_name", "friend");
        // setup() runs create, start, resume and visible, so the views exist before the test looks
        // them up.
        return Robolectric.buildActivity(ChatRecordSearchSingleActivity.class, intent).setup();
    }

    @Test
    public void typedTextFindsTheChatsMessagesAndOpensTheChatThere() {
        int friendId = chatWith("13915000031", "13915000032", "meet at the harbour", "bring the map", "harbour closes at six");
        ActivityController<ChatRecordSearchSingleActivity> controller = open(friendId);
        ChatRecordSearchSingleActivity search = controller.get();
        ((EditText) search.findViewById(R.id.et_conversation_record_search_input)).setText("harbour");
        RecyclerView results = search.findViewById(R.id.rcv_conversation_record_search_container);
        // Idling the main looper runs any work queued by the text change before the result count
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Two of the three texts contain "harbour" ("meet at the harbour" and "harbour closes at
        // six"), so the adapter holds exactly two items.
        assertEquals(2, results.getAdapter().getItemCount());
        // Once a query is typed, the row of search-type shortcuts is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.rlSearchType).getVisibility());

        // Clicking the first result starts the chat room screen. The intent is only recorded, so
        // the test checks its target class.
        results.getChildAt(0).findViewById(R.id.rl_item_conversation_record_search_first_item).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());

        ((EditText) search.findViewById(R.id.et_conversation_record_search_input)).setText("submarine");
        TextView none = search.findViewById(R.id.tv_no_search_record);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertTrue(none.getText().toString().contains("submarine"));
        controller.pause().stop().destroy();
    }

    @Test
    public void theLinkAndPictureShortcutsListOnlyThoseMessages() {
        // One text holds a link and the other does not, so the link list should count exactly one.
        int friendId = chatWith("13915000033", "13915000034", "see https://t15.example/page now", "no link here");
        List<LocalFile> picture = new ArrayList<>();
        picture.add(new LocalFile("/sdcard/DCIM/t15.png"));
        // This message has no text, type 13000 and one local picture file, which gives the picture
        // shortcut something to list.
        ChatMessageHelper.placeHolderMessage(ChatRoomManager.getChatRoom(friendId, HChatRoom.getTypeSingle()), null, null, 13000, null, picture);
        ActivityController<ChatRecordSearchSingleActivity> controller = open(friendId);
        ChatRecordSearchSingleActivity search = controller.get();

        search.findViewById(R.id.tvLink).performClick();
        Intent links = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatSearchLinkAndFileActivity.class.getName(), links.getComponent().getClassName());
        // The link shortcut passes search_type 11000 to the shared link-and-file screen.
        assertEquals(11000, links.getIntExtra("search_type", 0));
        // The recorded intent is replayed into a new controller, so the results screen actually
        // runs its query.
        ActivityController<ChatSearchLinkAndFileActivity> linkController = Robolectric.buildActivity(ChatSearchLinkAndFileActivity.class, links).setup();
        RecyclerView linkList = linkController.get().findViewById(R.id.rcvSearchContainer);
        assertEquals(1, linkList.getAdapter().getItemCount());

        search.findViewById(R.id.tvPicture).performClick();
        Intent pictures = shadowOf(search).getNextStartedActivity();
        assertEquals(ChatSearchVideoAndPicActivity.class.getName(), pictures.getComponent().getClassName());
        ActivityController<ChatSearchVideoAndPicActivity> picController = Robolectric.buildActivity(ChatSearchVideoAndPicActivity.class, pictures).setup();
        RecyclerView picList = picController.get().findViewById(R.id.rcvSearchContainer);
        // one day's header, its picture and the day's footer
        assertTrue(picList.getAdapter().getItemCount() >= 2);
        assertEquals(View.GONE, picController.get().findViewById(R.id.tvNoSearchData).getVisibility());

        // files: none in this chat
        search.findViewById(R.id.tvFile).performClick();
        // The file shortcut reuses the link-and-file screen class. With no file messages stored,
        // it shows its empty text.
        ActivityController<ChatSearchLinkAndFileActivity> fileController = Robolectric.buildActivity(ChatSearchLinkAndFileActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        assertEquals(View.VISIBLE, fileController.get().findViewById(R.id.tvNoSearchData).getVisibility());

        // Controllers are torn down in reverse order of creation, the opened screens before the
        // search screen that started them.
        fileController.pause().stop().destroy();
        picController.pause().stop().destroy();
        linkController.pause().stop().destroy();
        controller.pause().stop().destroy();
    }
}
