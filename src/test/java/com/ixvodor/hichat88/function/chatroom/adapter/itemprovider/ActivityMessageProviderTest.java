/*
 * Runs the app against the local server with a group owner and a member, pushes a group notice
 * message of content type 17092, and checks that tapping its bubble in the group chat opens
 * ActivityLinksWebViewActivity on a discount-details URL whose decoded parameter carries the
 * notice id. The member is made the current user before MainActivity starts, and the message must
 * be stored before the chat screen opens so that the chat's history shows it. Both activities are
 * destroyed and the socket is closed when the test ends.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.network.Constants;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class ActivityMessageProviderTest {

    /**
     * Touches LocalServer once, before any test, so its shared instance is in place.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /**
     * Creates a group through the owner's REST call with the member's id in accountIds and returns
     * data.id from the reply; a member id of 42 sends {"accountIds":[42]}.
     */
    private static int groupWith(UserInfo owner, UserInfo member) {
        return LocalServer.rest(owner, "group/save", "{\"accountIds\":[" + member.getId() + "]}").getAsJsonObject("data").get("id").getAsInt();
    }

    private static View titled(RecyclerView list, String title) {
        // Idles the main looper first so pending adapter and layout work reaches the RecyclerView
        // before its children are scanned.
        shadowOf(Looper.getMainLooper()).idle();
        // Only attached children are checked, and the title must match exactly; the first match is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tvTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        // Returning null lets the waitFor callers keep polling until the bubble is laid out.
        return null;
    }

    @Test
    public void aDiscountActivityInAGroupChatOpensItsOfferPage() throws Exception {
        UserInfo owner = LocalServer.newUser("13915000131", "pw123456");
        UserInfo member = LocalServer.newUser("13915000132", "pw123456");
        int groupId = groupWith(owner, member);
        // The id the server returns for this notice is the one the final URL must carry.
        int noticeId = LocalServer.get().addNotice("{\"title\":\"t15 deposit bonus\",\"consultMethod\":1,\"cooperateId\":7}");
        UserDataManege.getInstance().updateUserData(member);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.awaitAppLogin();

        // The noticeId goes out as a JSON string here, while the last assertion looks for it as a
        // bare number in the URL.
        LocalServer.get().sendGroupNoticeMessage(17092, groupId,
                "{\"noticeId\":\"" + noticeId + "\",\"title\":\"t15 deposit bonus\",\"coverPic\":\"\"}");
        // Waits until this message is the group's newest stored row, so the chat screen finds it
        // when it loads.
        LocalServer.waitFor(() -> {
            ChatMessage last = MessageDbUtils.queryLastMessage(groupId, HChatRoom.getTypeGroup());
            return last != null && last.getContentType() == 17092;
        });

        ChatRoomActivity.start(main.get(), new HChatRoom(groupId, HChatRoom.getTypeGroup()));
        // The chat is built from the intent MainActivity recorded, so it receives the room that
        // ChatRoomActivity.start put into it.
        ActivityController<ChatRoomActivity> chatController = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup();
        ChatRoomActivity chat = chatController.get();
        RecyclerView messages = chat.findViewById(R.id.messageRecycleView);
        LocalServer.waitFor(() -> titled(messages, "t15 deposit bonus") != null);
        // The click goes to the bubble's flyContent view, not to its title.
        titled(messages, "t15 deposit bonus").findViewById(R.id.flyContent).performClick();

        // peek does not consume the intent, so getNextStartedActivity on the next line still
        // returns it.
        LocalServer.waitFor(() -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent page = shadowOf(chat).getNextStartedActivity();
        assertEquals(ActivityLinksWebViewActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra("url");
        assertTrue(url, url.startsWith(Constants.PWA_URL + "details-discount?param="));
        // The URL is decoded first because the param is URL-encoded; with notice id 5 the decoded
        // text must contain "noticeId":5.
        assertTrue(URLDecoder.decode(url, "UTF-8").contains("\"noticeId\":" + noticeId));

        chatController.pause().stop().destroy();
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }
}
