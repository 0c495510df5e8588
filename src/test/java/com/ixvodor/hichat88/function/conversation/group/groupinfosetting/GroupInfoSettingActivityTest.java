/*
 * Tests the group settings screen as seen by a plain member and by the owner, against the local
 * server. Each test creates its users and a group through GroupRest and opens the screen with
 * openSettings. It then acts on the views and checks the result both on screen and in the server's
 * group record. The quitOrDissolve helper is shared: the same second menu item means quit for a
 * member and dissolve for the owner.
 */
package com.ixvodor.hichat88.function.conversation.group.groupinfosetting;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoSettingActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The menu's second item (quit, or dissolve for the owner), then the prompt's confirm. */
    private static void quitOrDissolve(GroupInfoSettingActivity screen) {
        click(screen.findViewById(R.id.group_info_more_image));
        ListView items = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select);
        // Index 1 is the second row of the menu's list.
        GroupRest.clickItem(items, 1);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm));
        // Finishing the screen marks that the quit or dissolve request has come back.
        LocalServer.waitFor(screen::isFinishing);
    }

    @Test
    public void aMemberPinsCopiesTheGroupNumberSetsANoteAndQuits() {
        UserInfo owner = LocalServer.newUser("13912000001", "pw123456");
        UserInfo member = LocalServer.newUser("13912000002", "pw123456");
        UserInfo third = LocalServer.newUser("13912000003", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, third);
        // Opened as the member, not the owner, so the member's own pin and note are what change.
        ActivityController<GroupInfoSettingActivity> controller = GroupRest.openSettings(member, groupId);
        GroupInfoSettingActivity screen = controller.get();

        click(screen.findViewById(R.id.fl_contact_group_info_make_top));
        LocalServer.waitFor(() -> screen.findViewById(R.id.iv_contact_group_info_make_top).isSelected());
        // The pin is checked on the server too, as topMark 1 in the member's view of the group.
        assertEquals(1, GroupRest.group(member, groupId).get("topMark").getAsInt());

        click(screen.findViewById(R.id.img_copy_name));
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button puts the group id, as text, on the clipboard; for a group id of 57 the
        // clip reads "57".
        assertEquals(String.valueOf(groupId), clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        click(screen.findViewById(R.id.fl_contact_group_info_set_groupname));
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_prompt_input)).setText("my crew");
        click(input.findViewById(R.id.tv_prompt_input_confirm));
        LocalServer.waitFor(() -> "my crew".equals(((android.widget.TextView) screen.findViewById(R.id.tv_contact_group_info_set_groupname)).getText().toString()));
        // The note is stored per member as groupNote, so it is read back through the member's
        // view.
        assertEquals("my crew", GroupRest.group(member, groupId).get("groupNote").getAsString());

        quitOrDissolve(screen);
        JsonObject seen = GroupRest.group(owner, groupId);
        // Three members minus the one who quit gives 2.
        assertEquals(2, seen.get("groupNums").getAsInt());
        // The trailing comma in the match keeps id 12 from also matching a member whose id is 123.
        assertFalse(seen.getAsJsonArray("groupAccountVOS").toString().contains("\"accountId\":" + member.getId() + ","));
        controller.pause().stop().destroy();
    }

    /** The owner of a 12-member group (inviting on) sees two full rows: 10 members, invite and manage. */
    @Test
    public void theOwnerSeesTwelveCellsInABigGroup() {
        UserInfo owner = LocalServer.newUser("13912090001", "pw123456");
        // Eleven others plus the owner make twelve members.
        UserInfo[] others = new UserInfo[11];
        for (int k = 0; k < others.length; k++) {
            // Phones run on from 13912090002 by k, so k=10 gives 13912090012.
            others[k] = LocalServer.newUser(String.valueOf(13912090002L + k), "pw123456");
        }
        int groupId = GroupRest.createGroup(owner, others);
        ActivityController<GroupInfoSettingActivity> controller = GroupRest.openSettings(owner, groupId);
        RecyclerView grid = controller.get().findViewById(R.id.gv_main_admin_manage);
        // The adapter count is read rather than laid-out children, so no layout pass is needed.
        assertEquals(12, grid.getAdapter().getItemCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void theOwnersQuitDissolvesTheGroup() {
        UserInfo owner = LocalServer.newUser("13912000004", "pw123456");
        UserInfo member = LocalServer.newUser("13912000005", "pw123456");
        UserInfo third = LocalServer.newUser("13912000006", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, third);
        ActivityController<GroupInfoSettingActivity> controller = GroupRest.openSettings(owner, groupId);

        quitOrDissolve(controller.get());
        // raw returns the whole response, and a non-zero code for the member's getById means the
        // group no longer resolves after the owner quit.
        assertTrue(GroupRest.raw(member, "group/getById", "id", groupId).get("code").getAsInt() != 0);
        controller.pause().stop().destroy();
    }
}
