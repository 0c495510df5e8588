/*
 * One test covers NewFriendActivity's list of received friend requests. The asker posts a request
 * through the server, and the screen, opened as me with activity_type 1, shows it under a header.
 * A long press and the first option delete the request, and the test checks both the list and the
 * server's listing for me.
 */
package com.ixvodor.hichat88.function.conversation.friends.friendnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A request someone sent shows in the list; long press, "删除" removes it here and on the server. */
    @Test
    public void listsAReceivedRequestAndDeletesIt() {
        UserInfo asker = LocalServer.newUser("13911000011", "pw123456");
        UserInfo me = LocalServer.newUser("13911000012", "pw123456");
        // Posted as the asker with from set to my id, which puts a type 1 request with remark
        // "hello" into my list.
        FriendsFixture.call(asker, "message/save", "{\"from\":\"" + me.getId() + "\",\"type\":\"1\",\"remark\":\"hello\"}");
        UserDataManege.getInstance().updateUserData(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFriendActivity.class).putExtra("activity_type", 1);
        ActivityController<NewFriendActivity> controller = Robolectric.buildActivity(NewFriendActivity.class, intent).setup();
        NewFriendActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.friend_msg_rv);

        // Holds until a row with the asker's nickname is shown.
        LocalServer.waitFor(() -> FriendsFixture.text(list, "u13911000011") != null);
        assertEquals(2, list.getAdapter().getItemCount());                 // the "近三天" header and the request
        assertNotNull(FriendsFixture.text(list, "近三天"));

        // Position 0 is the header and position 1 is the request, so the long press falls on the
        // request.
        list.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        Shadows.shadowOf(options).performItemClick(0);

        // Only the header remains after the delete, so the count drops from 2 to 1.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertNull(FriendsFixture.text(list, "u13911000011"));
        // My type 1 listing on the server, first page of up to 50, is empty once the delete has
        // gone through.
        assertEquals(0, FriendsFixture.call(me, "message/listPage", "{\"type\":1,\"page\":1,\"pageSize\":50}")
                .getAsJsonObject().getAsJsonArray("list").size());
        // Runs the work still posted to the main looper before the activity is taken down.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
    }
}
