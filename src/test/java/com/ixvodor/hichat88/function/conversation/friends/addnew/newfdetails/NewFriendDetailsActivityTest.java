/*
 * Exercises NewFriendDetailsActivity in three roles: accepting a received request, sending one to
 * a user found by phone search, and offering a temporary chat. Requests are created and read on
 * the server through message/save and message/listPage. The detail is built either from the intent
 * the previous screen actually started, or from a Notify parsed from the server's JSON. Outcomes
 * are checked as started intents, the toast, and both sides of the friendship through
 * FriendsFixture.relation. The current user's account type, set on UserInfo before updateUserData,
 * decides whether the temporary chat is offered.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.newfdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.friends.friendnew.NewFriendActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.search.user.UserSearchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewFriendDetailsActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Accept: the request's button in the list opens the detail; its temporary chat (account type 2) opens the asker's room; "通过验证" makes both friends and opens the chat. */
    @Test
    public void acceptsAReceivedRequestAndOpensTheChat() {
        UserInfo asker = LocalServer.newUser("13911000021", "pw123456");
        UserInfo me = LocalServer.newUser("13911000022", "pw123456");
        // The asker sends the request to me. Source 1 is the value the detail later renders in
        // source_tv.
        FriendsFixture.call(asker, "message/save", "{\"from\":\"" + me.getId() + "\",\"type\":\"1\",\"remark\":\"let us talk\",\"source\":1}");
        // The account type is changed only on the local UserInfo before me becomes current.
        // Nothing is sent to the server for it.
        me.setAccountType(2);
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<NewFriendActivity> listController = Robolectric.buildActivity(NewFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFriendActivity.class).putExtra("activity_type", 1)).setup();
        RecyclerView list = listController.get().findViewById(R.id.friend_msg_rv);
        // The request is expected at adapter position 1, so the wait is for two items before that
        // row is used.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // findViewHolderForAdapterPosition returns a holder only for a laid-out row, which the
        // wait above allows for.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.add_btn_tv).performClick();
        Intent intent = shadowOf(listController.get()).getNextStartedActivity();

        ActivityController<NewFriendDetailsActivity> controller = Robolectric.buildActivity(NewFriendDetailsActivity.class, intent).setup();
        NewFriendDetailsActivity details = controller.get();
        assertEquals("u13911000021", ((TextView) details.findViewById(R.id.new_friend_name)).getText().toString());
        assertEquals("let us talk", ((EditText) details.findViewById(R.id.verification_message_tv)).getText().toString());
        // The expected source text starts with a space and must match exactly.
        assertEquals(" 对方通过电话号码搜索添加", ((TextView) details.findViewById(R.id.source_tv)).getText().toString());
        details.findViewById(R.id.tv_temp_chat).performClick();
        // Taking the temporary-chat intent here empties the queue, so the later wait reacts only
        // to the activity started after verifying.
        assertEquals(Integer.parseInt(asker.getId()),
                ((HChatRoom) shadowOf(details).getNextStartedActivity().getSerializableExtra(IntentKey.ROOM_INFO)).getConversationId());
        // For a received request, the action button must read "通过验证".
        TextView verify = details.findViewById(R.id.verify_operation_tv);
        assertEquals("通过验证", verify.getText().toString());
        verify.performClick();

        // relation already returns null unless isFriend is 1, so the extra test is only a guard.
        // The friendship is then confirmed from the asker's side as well.
        LocalServer.waitFor(() -> {
            JsonObject rel = FriendsFixture.relation(me, asker);
            return rel != null && rel.get("isFriend").getAsInt() == 1;
        });
        assertEquals(1, FriendsFixture.relation(asker, me).get("isFriend").getAsInt());
        // The chat opens after the server answers, so each poll idles the main looper by 200 ms
        // before looking for a started activity.
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(details).peekNextStartedActivity() != null;
        });
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(Integer.parseInt(asker.getId()), ((HChatRoom) chat.getSerializableExtra(IntentKey.ROOM_INFO)).getConversationId());
        // Besides opening the chat room, the detail closes itself.
        assertTrue(details.isFinishing());
        controller.pause().stop().destroy();
        listController.pause().stop().destroy();
    }

    /** Apply: a user found by search gets a request with the typed message, from the detail's "发送申请". */
    @Test
    public void sendsARequestToAUserFoundBySearch() {
        UserInfo me = LocalServer.newUser("13911000023", "pw123456");
        UserInfo other = LocalServer.newUser("13911000024", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<UserSearchActivity> searchController = Robolectric.buildActivity(UserSearchActivity.class).setup();
        UserSearchActivity search = searchController.get();
        ((EditText) search.findViewById(R.id.et_conversation_record_search_input)).setText("13911000024");
        // The user is searched by phone number, and the started detail intent is awaited before it
        // is taken.
        search.findViewById(R.id.ll_search_content).performClick();
        LocalServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);

        ActivityController<NewFriendDetailsActivity> controller = Robolectric.buildActivity(NewFriendDetailsActivity.class,
                shadowOf(search).getNextStartedActivity()).setup();
        NewFriendDetailsActivity details = controller.get();
        assertEquals("发送申请", ((TextView) details.findViewById(R.id.verify_operation_tv)).getText().toString());
        ((EditText) details.findViewById(R.id.verification_message_tv)).setText("from the search");
        details.findViewById(R.id.verify_operation_tv).performClick();

        // The detail finishing marks the request as sent, and the toast confirms it.
        LocalServer.waitFor(details::isFinishing);
        assertEquals("发送申请成功", LocalServer.toast());
        // other has received only this request, so list entry 0 is it. uid holds the sender and
        // remark holds the typed message.
        JsonObject request = FriendsFixture.call(other, "message/listPage", "{\"type\":1,\"page\":1,\"pageSize\":50}")
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(me.getId(), request.get("uid").getAsString());
        assertEquals("from the search", request.get("remark").getAsString());
        assertEquals(1, request.get("source").getAsInt());                  // found by phone
        controller.pause().stop().destroy();
        searchController.pause().stop().destroy();
    }

    /** Temporary chat, from one's own pending request, is offered to an account of type 2 only and opens a private chat with the user asked. */
    @Test
    public void temporaryChatOpensAPrivateChatForAccountType2() {
        UserInfo me = LocalServer.newUser("13911000025", "pw123456");
        UserInfo other = LocalServer.newUser("13911000026", "pw123456");
        // This time me is the sender, so me's own list holds the pending request, which is read
        // back from the server.
        FriendsFixture.call(me, "message/save", "{\"from\":\"" + other.getId() + "\",\"type\":\"1\",\"remark\":\"x\"}");
        JsonObject request = FriendsFixture.call(me, "message/listPage", "{\"type\":1,\"page\":1,\"pageSize\":50}")
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        // Gson maps the server's JSON onto Notify, the type passed to the detail as "friend_info".
        com.ixvodor.hichat88.bean.Notify notify = new com.google.gson.Gson().fromJson(request, com.ixvodor.hichat88.bean.Notify.class);

        // With account type 1, the temporary-chat entry must be hidden.
        me.setAccountType(1);
        UserDataManege.getInstance().updateUserData(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFriendDetailsActivity.class).putExtra("friend_info", notify);
        ActivityController<NewFriendDetailsActivity> other1 = Robolectric.buildActivity(NewFriendDetailsActivity.class, intent).setup();
        assertEquals(View.GONE, other1.get().findViewById(R.id.tv_temp_chat).getVisibility());
        other1.pause().stop().destroy();

        me.setAccountType(2);
        UserDataManege.getInstance().updateUserData(me);
        // The same intent is reused, so only the account type differs between the two builds.
        ActivityController<NewFriendDetailsActivity> controller = Robolectric.buildActivity(NewFriendDetailsActivity.class, intent).setup();
        Activity details = controller.get();
        // Here the click starts ChatRoomActivity directly, without a wait. Its room id must be the
        // id of the user asked.
        details.findViewById(R.id.tv_temp_chat).performClick();
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        HChatRoom room = (HChatRoom) chat.getSerializableExtra(IntentKey.ROOM_INFO);
        assertEquals(Integer.parseInt(other.getId()), room.getConversationId());
        controller.pause().stop().destroy();
    }
}
