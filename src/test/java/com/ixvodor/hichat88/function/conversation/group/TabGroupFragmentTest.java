/*
 * Runs the group tab end to end against the local test server under Robolectric: it creates a
 * group, files it into a new category through the subgroup picker, then renames and deletes that
 * category from the tab's categories page. Each step is checked two ways. The subgroup helper
 * reads the server's group/listPage answer, and the header helper reads the rows the page has on
 * screen. The test waits on one or both before going on. Order matters: the tab has to refresh and
 * store the group in the local database before the picker's intent can read it from there.
 */
package com.ixvodor.hichat88.function.conversation.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup.FriendSubgroupActivity;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabGroupFragmentTest {

    /**
     * Calls LocalServer.get() once for the class, before any test registers users or groups on it.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The user's group subgroups on the server: name -> the group ids filed there. */
    private static JsonObject subgroup(UserInfo user, String name) {
        // Scans the categories returned by group/listPage and returns the first whose
        // classificationName equals the name exactly. It returns null when none match, which is
        // how the waits below tell a created category from a deleted one.
        for (JsonElement e : GroupRest.call(user, "group/listPage").getAsJsonArray()) {
            if (name.equals(e.getAsJsonObject().get("classificationName").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A header row of the categories page showing this name. */
    private static View header(View page, String name) {
        // Only attached children are searched, so a header that is not laid out yet gives null and
        // the callers poll until it appears.
        RecyclerView list = page.findViewById(R.id.rcv_group_list);
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView title = list.getChildAt(k).findViewById(R.id.buddy_group_list_name_tv);
            // Rows whose layout has no name view give a null title and are skipped.
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    @Test
    public void aCategoryIsCreatedGetsAGroupIsRenamedAndDeleted() {
        // Each test registers its own phone numbers, because the server is shared by every test in
        // the class.
        UserInfo owner = LocalServer.newUser("13912000031", "pw123456");
        // The owner plus two invited users, so the group starts with three members.
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000032", "pw123456"), LocalServer.newUser("13912000033", "pw123456"));
        // Makes the owner the app's current user, so the tab's requests load the owner's groups.
        UserDataManege.getInstance().updateUserData(owner);
        // the tab is a @DecorateFragment, shown by DecorateActivity; pulling it down loads the groups
        Bundle none = null;
        // The null Bundle is held in a typed local so putExtra resolves to its Bundle overload; a
        // bare null literal would be ambiguous.
        Intent tabIntent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, TabGroupFragment.class).putExtra(DecorateActivity.ARGUMENTS, none);
        ActivityController<DecorateActivity> tab = Robolectric.buildActivity(DecorateActivity.class, tabIntent).setup();
        ((SmartRefreshLayout) tab.get().findViewById(R.id.refreshLayout)).autoRefresh();
        // Until the refresh has stored the group, getGroup returns null and the picker intent
        // below would carry nothing.
        LocalServer.waitFor(() -> GroupInfoDbUtils.getGroup(groupId) != null);

        // new category and the group moved into it, on the subgroup page the group's settings open
        Intent pick = new Intent(RuntimeEnvironment.getApplication(), FriendSubgroupActivity.class)
                .putExtra("EXTRA_CONTACT_GROUP_INFO", GroupInfoDbUtils.getGroup(groupId));
        ActivityController<FriendSubgroupActivity> subgroups = Robolectric.buildActivity(FriendSubgroupActivity.class, pick).setup();
        // The title bar's right button opens the prompt that names a new category.
        GroupRest.click(subgroups.get().findViewById(R.id.tv_title_bar_right));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_prompt_input)).setText("work");
        GroupRest.click(input.findViewById(R.id.tv_prompt_input_confirm));
        RecyclerView rows = subgroups.get().findViewById(R.id.rv_friend_subgroup);
        // Waits for both the server to hold "work" and the list to show two rows, since the row at
        // index 1 is tapped below.
        LocalServer.waitFor(() -> subgroup(owner, "work") != null && rows.getAdapter().getItemCount() == 2);
        // The rows are measured and laid out by hand so that getChildAt has children to return.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // Tapping the second row files the group there, and the picker finishes on its own, which
        // the next wait detects.
        GroupRest.click(rows.getChildAt(1));
        LocalServer.waitFor(() -> subgroups.get().isFinishing());
        // The first entry of the work category's groupVOList must be this group's id.
        assertEquals(groupId, subgroup(owner, "work").getAsJsonArray("groupVOList").get(0).getAsJsonObject().get("id").getAsInt());
        subgroups.pause().stop().destroy();

        // the categories page (second tab) shows it; a long press renames it, then deletes it
        View page = tab.get().getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(1).getView();
        ((SmartRefreshLayout) tab.get().findViewById(R.id.refreshLayout)).autoRefresh();
        // A second refresh is needed because the page was loaded before "work" existed.
        LocalServer.waitFor(() -> header(page, "work") != null);
        header(page, "work").performLongClick();
        // Item 0 of the long-press menu is the rename used here.
        GroupRest.clickItem(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)), 0);
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_prompt_input)).setText("office");
        GroupRest.click(rename.findViewById(R.id.tv_prompt_input_confirm));
        LocalServer.waitFor(() -> header(page, "office") != null);
        assertTrue(subgroup(owner, "office") != null);

        header(page, "office").performLongClick();
        // Item 1 of the same menu is delete, followed by the prompt's confirm.
        GroupRest.clickItem(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)), 1);
        GroupRest.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm));
        // The wait ends once the server no longer lists "office", so the check below runs after
        // the deletion has finished.
        LocalServer.waitFor(() -> subgroup(owner, "office") == null);
        // After deletion the group is expected back in the first category of the listing.
        JsonArray back = GroupRest.call(owner, "group/listPage").getAsJsonArray().get(0).getAsJsonObject().getAsJsonArray("groupVOList");
        assertEquals(groupId, back.get(0).getAsJsonObject().get("id").getAsInt());
        tab.pause().stop().destroy();
    }
}
