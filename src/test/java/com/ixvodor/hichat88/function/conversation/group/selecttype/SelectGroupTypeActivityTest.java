package com.ixvodor.hichat88.function.conversation.group.selecttype;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;

import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SelectGroupTypeActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A type-2 account with two friends, synced into the local db the way MainActivity syncs them. */
    private static UserInfo withTwoFriends(String phone, String friend1, String friend2) {
        UserInfo me = LocalServer.newUser(phone, "pw123456");
        LocalServer.get().setAccountType(Integer.parseInt(me.getId()), 2);
        me.setAccountType(2);
        GroupRest.befriendAndSync(me, LocalServer.newUser(friend1, "pw123456"), LocalServer.newUser(friend2, "pw123456"));
        return me;
    }

    /** The ordinary type opens the member picker (is_vip 0). */
    private static ActivityController<SelectGroupUserActivity> pickOrdinary() {
        ActivityController<SelectGroupTypeActivity> type = Robolectric.buildActivity(SelectGroupTypeActivity.class).setup();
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
        list.expandGroup(1);
        for (int child = 0; child < 2; child++) {
            int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, child));
            GroupRest.clickItem(list, flat);
        }
        click(picker.findViewById(R.id.tv_add_group_build));

        LocalServer.waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        assertEquals(ChatRoomActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
        JsonArray mine = GroupRest.call(me, "group/listPage").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("groupVOList");
        assertEquals(1, mine.size());
        assertEquals(3, mine.get(0).getAsJsonObject().get("groupNums").getAsInt());
        assertEquals(2, mine.get(0).getAsJsonObject().get("isAdmin").getAsInt());
        controller.pause().stop().destroy();
    }

    @Test
    public void oneFriendIsTooFewAndAVipGroupNeedsACategory() {
        UserInfo me = withTwoFriends("13912000014", "13912000015", "13912000016");
        ActivityController<SelectGroupUserActivity> controller = pickOrdinary();
        SelectGroupUserActivity picker = controller.get();
        ExpandableListView list = picker.findViewById(R.id.el_add_group_user_list);
        list.expandGroup(1);
        GroupRest.clickItem(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)));
        click(picker.findViewById(R.id.tv_add_group_build));
        LocalServer.waitFor(() -> true);
        assertEquals("用户创建群全员不得少于3人", GroupRest.toast());
        assertEquals(0, GroupRest.call(me, "group/listPage").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("groupVOList").size());
        controller.pause().stop().destroy();

        ActivityController<SelectVipTypeActivity> vip = Robolectric.buildActivity(SelectVipTypeActivity.class).setup();
        LocalServer.waitFor(() -> true);
        click(vip.get().findViewById(R.id.tvNext));
        assertEquals("必须选择分类", GroupRest.toast());
        assertNull(shadowOf(vip.get()).getNextStartedActivity());
        vip.pause().stop().destroy();
    }
}
