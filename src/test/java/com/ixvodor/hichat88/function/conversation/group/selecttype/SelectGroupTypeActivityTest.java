/*
 * Tests group creation from the type chooser: an ordinary group and a VIP group filed under a
 * category, each with two picked friends, plus the case with too few members. The helpers register
 * a type-2 user and sync its friends to the local database, then follow the chooser's button into
 * the member picker. In the picker, friends are children of list group 1 and are picked by flat
 * position. Results are read back from group/listPage.
 */
package com.ixvodor.hichat88.function.conversation.group.selecttype;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.chatroom.ChatRoomActivity;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.conversation.group.selectuser.SelectGroupUserActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SelectGroupTypeActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A type-2 account with two friends, synced into the local db the way MainActivity syncs them. */
    private static UserInfo withTwoFriends(String phone, String friend1, String friend2) {
        UserInfo me = LocalServer.newUser(phone, "pw123456");
        // The account type is set on the server and on the local UserInfo object separately; the
        // server change does not alter the object the app uses.
        LocalServer.get().setAccountType(Integer.parseInt(me.getId()), 2);
        me.setAccountType(2);
        GroupRest.befriendAndSync(me, LocalServer.newUser(friend1, "pw123456"), LocalServer.newUser(friend2, "pw123456"));
        return me;
    }

    /** The ordinary type opens the member picker (is_vip 0). */
    private static ActivityController<SelectGroupUserActivity> pickOrdinary() {
        ActivityController<SelectGroupTypeActivity> type = Robolectric.buildActivity(SelectGroupTypeActivity.class).setup();
        // The ordinary-group button must start the member picker, checked before the picker is
        // built from that intent.
        click(type.get().findViewById(R.id.create_group_btn));
        Intent next = shadowOf(type.get()).getNextStartedActivity();
        assertEquals(SelectGroupUserActivity.class.getName(), next.getComponent().getClassName());
        type.pause().stop().destroy();
        return Robolectric.buildActivity(SelectGroupUserActivity.class, next).setup();
    }

    @Test
    public void anOrdinaryGroupIsCreatedWithTwoPickedFriends() {
        UserInfo me = withTwoFriends("13912000011", "13912000012", "13912000013");
        ActivityController<SelectGroupUserActivity> controller = pickOrdinary();
        SelectGroupUserActivity picker = controller.get();
        ExpandableListView list = picker.findViewById(R.id.el_add_group_user_list);
        // Only group 1 is expanded; group 0 stays collapsed. That puts child 0 of group 1 at flat
        // position 2 (header 0, header 1, then the child), which is why packed positions are
        // converted before clicking.
        list.expandGroup(1);
        for (int child = 0; child < 2; child++) {
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child));
            GroupRest.clickItem(list, flat);
        }
        click(picker.findViewById(R.id.tv_add_group_build));

        // Creation ends by starting the chat room, so the wait is on the next started activity.
        LocalServer.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        JsonArray mine = GroupRest.call(me, "group/listPage").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("groupVOList");
        assertEquals(1, mine.size());
        // Me plus two friends gives 3 members, and the creator's record has isAdmin 2.
        assertEquals(3, mine.get(0).getAsJsonObject().get("groupNums").getAsInt());
        assertEquals(2, mine.get(0).getAsJsonObject().get("isAdmin").getAsInt());
        controller.pause().stop().destroy();
    }

    @Test
    public void oneFriendIsTooFew() {
        UserInfo me = withTwoFriends("13912000014", "13912000015", "13912000016");
        ActivityController<SelectGroupUserActivity> controller = pickOrdinary();
        SelectGroupUserActivity picker = controller.get();
        ExpandableListView list = picker.findViewById(R.id.el_add_group_user_list);
        list.expandGroup(1);
        GroupRest.clickItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)));
        click(picker.findViewById(R.id.tv_add_group_build));
        LocalServer.waitFor(() -> true);
        // The expected toast for fewer than three members in total.
        assertEquals("用户创建群全员不得少于3人", LocalServer.toast());
        // The listing's first category stays empty because no group was created.
        assertEquals(0, GroupRest.call(me, "group/listPage").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("groupVOList").size());
        controller.pause().stop().destroy();
    }

    /**
     * The VIP type needs a category (none on the server yet); once the server offers two, the one the
     * user taps files the VIP group created with two type-2 friends.
     */
    @Test
    public void aVipGroupNeedsACategoryAndIsCreatedUnderTheChosenOne() {
        UserInfo me = LocalServer.newUser("13921000001", "pw123456");
        UserInfo f1 = LocalServer.newUser("13921000002", "pw123456");
        UserInfo f2 = LocalServer.newUser("13921000003", "pw123456");
        // All three accounts are made type 2 here, while withTwoFriends sets only the caller's
        // type.
        for (UserInfo u : new UserInfo[]{me, f1, f2}) {
            LocalServer.get().setAccountType(Integer.parseInt(u.getId()), 2);
        }
        me.setAccountType(2);
        GroupRest.befriendAndSync(me, f1, f2);

        ActivityController<SelectGroupTypeActivity> type = Robolectric.buildActivity(SelectGroupTypeActivity.class).setup();
        ActivityController<SelectVipTypeActivity> empty = GroupRest.follow(type.get(), R.id.create_vip_group_btn);
        LocalServer.waitFor(() -> true);
        // With no category offered, tvNext shows the expected toast and starts no screen.
        click(empty.get().findViewById(R.id.tvNext));
        assertEquals("必须选择分类", LocalServer.toast());
        assertNull(shadowOf(empty.get()).getNextStartedActivity());
        empty.pause().stop().destroy();

        // Both categories share one parent, and only the second's id is kept to check the filing.
        LocalServer.get().addExchangeClassify("体育", "足球", null);
        int basketball = LocalServer.get().addExchangeClassify("体育", "篮球", null);
        // The chooser is followed again so the new screen loads the two categories just added.
        ActivityController<SelectVipTypeActivity> vip = GroupRest.follow(type.get(), R.id.create_vip_group_btn);
        RecyclerView classes = vip.get().findViewById(R.id.rvClassify);
        LocalServer.waitFor(() -> classes.getChildCount() == 2);
        // The second row is tapped; its id is expected to match the one kept above.
        click(classes.getChildAt(1));
        ActivityController<SelectGroupUserActivity> picker = GroupRest.follow(vip.get(), R.id.tvNext);
        ExpandableListView list = picker.get().findViewById(R.id.el_add_group_user_list);
        list.expandGroup(1);
        for (int child = 0; child < 2; child++) {
            GroupRest.clickItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child)));
        }
        click(picker.get().findViewById(R.id.tv_add_group_build));

        // The picker finishes after a VIP creation, instead of a chat room being checked as in the
        // ordinary case.
        LocalServer.waitFor(() -> picker.get().isFinishing());
        JsonObject group = GroupRest.call(me, "group/listPage").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("groupVOList").get(0).getAsJsonObject();
        // vipFlag 1, the tapped category's id, and three members must all hold on the created
        // group.
        assertEquals(1, group.get("vipFlag").getAsInt());
        assertEquals(basketball, group.get("exchangeClassifyId").getAsInt());
        assertEquals(3, group.get("groupNums").getAsInt());
        picker.pause().stop().destroy();
        vip.pause().stop().destroy();
        type.pause().stop().destroy();
    }
}
