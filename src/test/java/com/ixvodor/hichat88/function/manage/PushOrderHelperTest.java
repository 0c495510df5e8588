/*
 * Checks end to end that a push order published by an anchor reaches a group member's phone as a
 * message in the family group's chat. The local server is set up through REST calls: two fresh
 * users are made, one is marked as anchor, a group holding the member is created and classed, an
 * order is saved and its id is read back. The member then becomes the local user and MainActivity
 * is started, so the app's socket logs in; only after that login does the server publish the
 * order. The test polls the local message and room databases until the pushed message is stored,
 * then closes the activity and the shared socket.
 */
package com.ixvodor.hichat88.function.manage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.db.ChatRoomDbUtils;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class PushOrderHelperTest {

    @BeforeClass
    public static void server() {
        // Obtains the shared LocalServer once before any test runs; the return value is dropped,
        // so only the call's side effects matter.
        LocalServer.get();
    }

    /**
     * Sends one REST call as the given user and fails the test unless the reply's code is 0, with
     * the whole body as the failure message. It returns the "data" member only when it is a JSON
     * object, and null when it is absent or is an array or a primitive.
     */
    private static JsonObject call(UserInfo user, String path, String json) throws Exception {
        JsonObject body = LocalServer.rest(user, path, json);
        assertEquals(body.toString(), 0, body.get("code").getAsInt());
        return body.get("data") != null && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
    }

    @Test
    public void anAnchorsPublishedOrderArrivesInTheFamilyGroupsChatOfItsMembers() throws Exception {
        UserInfo anchor = LocalServer.newUser("13915000111", "pw123456");
        UserInfo member = LocalServer.newUser("13915000112", "pw123456");
        LocalServer.get().setAnchor(Integer.parseInt(anchor.getId()), true);
        // The anchor makes the call, so only the member is listed; the new group's id comes back
        // in the reply's data.
        int groupId = call(anchor, "group/save", "{\"accountIds\":[" + member.getId() + "]}").get("id").getAsInt();
        LocalServer.get().setGroupClass(groupId, "1", 1);
        call(anchor, "push/order/save", "{\"pushGroup\":\"主播家族群\",\"playType\":0,\"contest\":\"t15 cup\","
                + "\"matchAgainst\":\"A vs B\",\"anchorRecommend\":\"A\"}");
        // Takes the first row of page 1 as the order just saved, which holds because the anchor is
        // a fresh user with no other orders.
        long orderId = call(anchor, "push/order/listPage", "{\"page\":1,\"pageSize\":15}")
                .getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsLong();

        // The member must be the stored user before MainActivity starts, so the socket logs in as
        // the member and receives the group's push.
        UserDataManege.getInstance().updateUserData(member);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // logged in on the socket: the heartbeat has started
        LocalServer.awaitAppLogin();
        // Published only after the socket login, so the push has a connected client to go to.
        LocalServer.get().publishPushOrder(orderId);

        // pushed orders are kept as the group's messages in batches (5 s)
        LocalServer.waitFor(() -> {
            // Each poll moves the main looper's clock on by one second, so about five polls cover
            // the batching delay; without this, delayed work posted to the main looper would not
            // run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            ChatMessage last = MessageDbUtils.queryLastMessage(groupId, HChatRoom.getTypeGroup());
            HChatRoom room = ChatRoomDbUtils.getRoom(groupId, HChatRoom.getTypeGroup());
            // Passes only when both the group's last stored message has the push content type and
            // its room is flagged as a push room.
            return last != null && last.getContentType() == 17082 && room != null && room.getIsPush() == 1;
        });
        // The activity and the singleton socket are closed so a live connection does not carry
        // over into later tests.
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }
}
