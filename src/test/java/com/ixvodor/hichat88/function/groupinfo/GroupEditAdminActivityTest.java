/*
 * Checks group admin editing through the UI against the local server. GroupRest creates a group
 * and opens its settings screen. The owner follows the admin row to an admin grid, whose tagged
 * cells lead to add and remove pickers, and each change is read back from the member's status
 * field on the server. A second test raises a member through the REST API and confirms that even
 * this member gets a toast, and no new screen, from the admin row.
 */
package com.ixvodor.hichat88.function.groupinfo;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.follow;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.openSettings;
import static com.ixvodor.hichat88.function.groupinfo.GroupInfoListActivityTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.conversation.group.groupinfosetting.GroupInfoSettingActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupEditAdminActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Clicks the admin grid's cell with this tag (-1 add, -2 remove) and builds the screen it starts. */
    private static <T extends Activity> ActivityController<T> cell(ActivityController<GroupEditAdminActivity> admins, String tag) {
        // The grid fills from the server asynchronously, so the tagged cell is waited for before
        // it is clicked. next() then builds the activity that the click recorded.
        RecyclerView grid = admins.get().findViewById(R.id.gv_main_admin_manage);
        LocalServer.waitFor(() -> grid.findViewWithTag(tag) != null);
        click(grid.findViewWithTag(tag));
        return GroupRest.next(admins.get());
    }

    /** Position of this user in a member list. */
    private static int at(ListView list, UserInfo who) {
        // Account ids are compared as strings because UserInfo holds its id as a string. The
        // method returns -1 when the user is not listed yet, which the waits treat as "not
        // loaded".
        for (int k = 0; k < list.getAdapter().getCount(); k++) {
            if (String.valueOf(((HGroupMember) list.getAdapter().getItem(k)).getAccountId()).equals(who.getId())) {
                return k;
            }
        }
        return -1;
    }

    @Test
    public void theOwnerAddsAndRemovesAnAdmin() {
        UserInfo owner = LocalServer.newUser("13912000071", "pw123456");
        UserInfo member = LocalServer.newUser("13912000072", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13912000073", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupEditAdminActivity> admins = follow(settings.get(), R.id.fl_contact_group_info_group_admin);

        ActivityController<GroupEditAdminAddActivity> add = cell(admins, "-1");
        ListView candidates = add.get().findViewById(R.id.lv_contact_friend_group_search_list);
        // Candidates load asynchronously, so the position is looked up only after the member
        // appears.
        LocalServer.waitFor(() -> at(candidates, member) >= 0);
        GroupRest.clickItem(candidates, at(candidates, member));
        // The title bar's right button confirms the selection, and the screen finishes once the
        // request completes.
        click(add.get().findViewById(R.id.tv_title_bar_right));
        LocalServer.waitFor(() -> add.get().isFinishing());
        // After the add, the server reports status 1 for the member.
        assertEquals(1, member(owner, groupId, member).get("status").getAsInt());
        add.pause().stop().destroy();

        ActivityController<GroupEditAdminRemoveActivity> remove = cell(admins, "-2");
        ListView current = remove.get().findViewById(R.id.lv_contact_friend_group_search_list);
        LocalServer.waitFor(() -> at(current, member) >= 0);
        // Here the title button is clicked before the item, the reverse of the add screen. Success
        // is then judged by waiting for the server to report status 0, not by the screen
        // finishing.
        click(remove.get().findViewById(R.id.tv_title_bar_right));
        GroupRest.clickItem(current, at(current, member));
        LocalServer.waitFor(() -> member(owner, groupId, member).get("status").getAsInt() == 0);
        remove.pause().stop().destroy();
        admins.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void onlyTheOwnerOpensTheAdminEditor() {
        UserInfo owner = LocalServer.newUser("13912000074", "pw123456");
        UserInfo member = LocalServer.newUser("13912000075", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13912000076", "pw123456"));
        // Status 1 is set directly through the API, so this member holds that status but is still
        // not the owner.
        GroupRest.call(owner, "groupAccount/edit", "groupId", groupId, "status", 1, "accountIds", new String[]{member.getId()});
        ActivityController<GroupInfoSettingActivity> settings = openSettings(member, groupId);
        click(settings.get().findViewById(R.id.fl_contact_group_info_group_admin));
        // No activity is started, and only the toast text tells the user why.
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
        assertEquals(settings.get().getString(R.string.is_not_owner_cannot_edit), LocalServer.toast());
        settings.pause().stop().destroy();
    }
}
