/*
 * Two tests cover SendAddFriendActivity. The first reaches it from a stranger's profile opened as
 * a private chat, sends a request with a padded message and checks the request the server stored.
 * The second builds it directly with a FriendInfo marked as a friend and checks that its button
 * opens ChatRoomActivity for that id instead of sending anything.
 */
package com.ixvodor.hichat88.function.conversation.friends.sendaddfriend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.FriendInfo;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SendAddFriendActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** From a stranger's profile (opened from a private chat), "add friend" sends a request with the typed message. */
    @Test
    public void sendsARequestFromAStrangersProfile() {
        UserInfo me = LocalServer.newUser("13911000041", "pw123456");
        UserInfo stranger = LocalServer.newUser("13911000042", "pw123456");
        // No befriend call is made, so the other user is a stranger to me.
        UserDataManege.getInstance().updateUserData(me);
        int id = Integer.parseInt(stranger.getId());
        ActivityController<FriendInfoActivity> infoController = Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra(IntentKey.ROOM_INFO, new HChatRoom(id, "private")).putExtra(IntentKey.SENDER_ID, id)).setup();
        FriendInfoActivity info = infoController.get();
        LocalServer.waitFor(() -> "u13911000042".contentEquals(((TextView) info.findViewById(R.id.tvName)).getText()));
        // For a stranger the profile shows the add-friend button.
        assertEquals(View.VISIBLE, info.findViewById(R.id.dctAddFriend).getVisibility());
        info.findViewById(R.id.dctAddFriend).performClick();
        // The tap records the Intent for the next screen, which is then built with it.
        Intent intent = shadowOf(info).getNextStartedActivity();

        ActivityController<SendAddFriendActivity> controller = Robolectric.buildActivity(SendAddFriendActivity.class, intent).setup();
        SendAddFriendActivity send = controller.get();
        EditText message = send.findViewById(R.id.etContactFriendVerifyInfo);
        message.setText("  I am your neighbour ");
        assertEquals("19/50", ((TextView) send.findViewById(R.id.tvContactFriendVerifyCount)).getText().toString());
        send.findViewById(R.id.btnContactFriendApply).performClick();

        // The screen finishes once the request has been accepted by the server.
        LocalServer.waitFor(send::isFinishing);
        assertEquals("申请成功，等待好友验证", LocalServer.toast());
        // The stranger's first type 1 message on the server's first page is the request that was
        // just sent.
        JsonObject request = FriendsFixture.call(stranger, "message/listPage", "{\"type\":1,\"page\":1,\"pageSize\":50}")
                .getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        // The request names me as its sender.
        assertEquals(me.getId(), request.get("uid").getAsString());
        // The message is stored trimmed, as the counter counted it.
        assertEquals("I am your neighbour", request.get("remark").getAsString());
        assertEquals(1, request.get("source").getAsInt());                  // opened from a private chat
        // Status 0 means the request is still open; agreeing to a request sets status to 1, as
        // GroupRest.befriend does.
        assertEquals(0, request.get("status").getAsInt());
        controller.pause().stop().destroy();
        infoController.pause().stop().destroy();
    }

    /** Opened for someone who is already a friend, the button reads send message and opens the chat with them. */
    @Test
    public void forAFriendTheButtonOpensTheChat() {
        UserInfo me = LocalServer.newUser("13911000043", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        // The FriendInfo is built in the test and not read from the server; setIsFriend(1) is what
        // makes it a friend here, with id "4711".
        FriendInfo friend = new FriendInfo();
        friend.setFriendId("4711");
        friend.setIsFriend(1);
        ActivityController<SendAddFriendActivity> controller = Robolectric.buildActivity(SendAddFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SendAddFriendActivity.class).putExtra("FriendInfo", friend)).setup();
        SendAddFriendActivity send = controller.get();
        // For a friend, the apply button shows the send_message string instead of sending a
        // request.
        assertEquals(send.getString(R.string.send_message), ((TextView) send.findViewById(R.id.btnContactFriendApply)).getText().toString());
        send.findViewById(R.id.btnContactFriendApply).performClick();

        // The chat is looked for among the activities started from the application.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The room's conversation id is 4711, the friend id set as a string above.
        assertEquals(4711, ((HChatRoom) chat.getSerializableExtra(IntentKey.ROOM_INFO)).getConversationId());
        controller.pause().stop().destroy();
    }
}
