/*
 * Robolectric tests of the anchor-family screen, run against LocalServer. A family is built over
 * REST: a new owner saves an empty group, LocalServer sets that group's class, and group/edit can
 * set enterType 1 for instant joining. The screen opens with the title and "ZBJZ" extras. row()
 * finds a family's row by its name, scrolling the list when needed. In each test a second user
 * logs in, picks a family row and taps join. An open family shows an approval toast and then a
 * chat button that starts ChatRoomActivity. A checked family shows a waiting toast, sends the
 * owner's socket a 17048 frame and keeps the chat button hidden.
 */
package com.ixvodor.hichat88.function.anchorfamily;

import static com.ixvodor.hichat88.LocalServer.lastToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnchorFamilyActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A REST call as the given user (X-CHAT-Token): its data. */
    static JsonObject call(UserInfo user, String path, String json) throws Exception {
        // Uses the whole body as the assertion message, so a non-zero code shows the server's
        // reply.
        JsonObject body = LocalServer.rest(user, path, json);
        assertEquals(body.toString(), 0, body.get("code").getAsInt());
        // Returns null when data is missing or is not an object, such as JSON null or an array.
        return body.get("data") != null && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : null;
    }

    /** An anchor-family group owned by a new user; enterType 1 lets anyone join at once. */
    private static UserInfo family(String ownerPhone, int enterType) throws Exception {
        UserInfo owner = LocalServer.newUser(ownerPhone, "pw123456");
        // The new group's id comes from the returned data; a reply without a data object would
        // throw here.
        int groupId = call(owner, "group/save", "{\"accountIds\":[]}").get("id").getAsInt();
        LocalServer.get().setGroupClass(groupId, "1", 0);
        // Any other enterType leaves the group as saved; the second test relies on that for a join
        // that waits for approval.
        if (enterType == 1) {
            call(owner, "group/edit", "{\"id\":" + groupId + ",\"enterType\":1}");
        }
        return owner;
    }

    private static ActivityController<AnchorFamilyActivity> open() {
        // as the quick menu (ZBJZ) of the home and reviews tabs opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AnchorFamilyActivity.class)
                .putExtra("title", "主播家族").putExtra("url", "ZBJZ");
        return Robolectric.buildActivity(AnchorFamilyActivity.class, intent).setup();
    }

    private static View row(AnchorFamilyActivity activity, String groupName) {
        RecyclerView list = activity.findViewById(R.id.rcv_anchor_container);
        int count = list.getAdapter().getItemCount();
        // The position runs up to count inclusive, so the rows on screen are checked first and
        // again after each scroll. For example, with count 2 it checks, scrolls to 0, checks,
        // scrolls to 1, then checks a last time. It returns null if no tv_name matches.
        for (int position = 0; position <= count; position++) {
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_name);
                if (groupName.contentEquals(name.getText())) {
                    return list.getChildAt(i);
                }
            }
            if (position < count) {
                // families of other tests may fill the screen; rows below it are laid out once scrolled to
                list.scrollToPosition(position);
                // Idling the main looper lets the scroll lay out the newly visible children before
                // they are checked again.
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        return null;
    }

    @Test
    public void aUserJoinsAnOpenFamilyAndOpensItsChat() throws Exception {
        // Each test uses its own phone numbers, and the family is then found by the name "u" plus
        // the owner's phone.
        family("13915000011", 1);
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000012", "pw123456"));
        ActivityController<AnchorFamilyActivity> controller = open();
        AnchorFamilyActivity activity = controller.get();
        LocalServer.waitFor(() -> row(activity, "u13915000011") != null);
        // Before joining, the row offers no chat button.
        assertEquals(View.GONE, row(activity, "u13915000011").findViewById(R.id.tv_chat).getVisibility());

        row(activity, "u13915000011").findViewById(R.id.ll_item_group).performClick();
        activity.findViewById(R.id.tv_join_group).performClick();
        LocalServer.waitFor(() -> "已审核通过".equals(lastToast()));
        // After approval the list refreshes asynchronously, so the test waits for the chat button
        // rather than checking it once.
        LocalServer.waitFor(() -> row(activity, "u13915000011").findViewById(R.id.tv_chat).getVisibility() == View.VISIBLE);

        row(activity, "u13915000011").findViewById(R.id.tv_chat).performClick();
        // Reads the intent that the chat tap started without launching the chat screen.
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    @Test
    public void joiningAFamilyThatChecksApplicationsWaitsForItsAdmins() throws Exception {
        UserInfo owner = family("13915000013", 0);
        // The owner's socket is opened before the join so that it can receive the 17048
        // application frame.
        LocalServer.Peer ownerSocket = new LocalServer.Peer(owner);
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000014", "pw123456"));
        ActivityController<AnchorFamilyActivity> controller = open();
        AnchorFamilyActivity activity = controller.get();
        LocalServer.waitFor(() -> row(activity, "u13915000013") != null);
        // nothing picked: the join button does nothing
        assertEquals(false, activity.findViewById(R.id.tv_join_group).isEnabled());

        row(activity, "u13915000013").findViewById(R.id.ll_item_group).performClick();
        activity.findViewById(R.id.tv_join_group).performClick();
        LocalServer.waitFor(() -> "审核中，请稍等....".equals(lastToast()));
        // Waits for a frame of type 17048 on the owner's socket; its content carries the
        // applicant's name.
        assertEquals("我是u13915000014", ownerSocket.next(17048).getContent());
        // Runs pending main-thread work so the list has refreshed before the chat button is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(activity, "u13915000013").findViewById(R.id.tv_chat).getVisibility());
        // Closes the owner's socket before tearing down the activity, so nothing stays open for
        // later tests.
        ownerSocket.closeBlocking();
        controller.pause().stop().destroy();
    }
}
