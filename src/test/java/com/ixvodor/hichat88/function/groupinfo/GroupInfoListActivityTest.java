/*
 * Tests the group member list screen and the pages it opens. These cover muting, adding a remark
 * and removing a member through a row's popup menu, muting after a search, the remove page and its
 * search for a member without a nickname, inviting a friend, and the hidden menu for a member when
 * invites are off. Shared static helpers read a member from the server's group JSON, find a list
 * row by its name text and click an item of the newest popup window. Each test builds a group with
 * GroupRest, opens its settings as a chosen user and follows rows to the screen under test. It
 * polls with LocalServer.waitFor until changes show up.
 */
package com.ixvodor.hichat88.function.groupinfo;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.follow;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.openSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupInfoListActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The member as the server lists it for the group. */
    static JsonObject member(UserInfo viewer, int groupId, UserInfo who) {
        // Searches the groupAccountVOS array as the viewer sees it. It returns null when the user
        // is not a member, which tests use to confirm a removal. It is package-private so
        // GroupEditAdminActivityTest can use it.
        for (JsonElement e : GroupRest.group(viewer, groupId).getAsJsonArray("groupAccountVOS")) {
            if (e.getAsJsonObject().get("accountId").getAsString().equals(who.getId())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The row of the member list showing this name. */
    static View row(RecyclerView list, String name) {
        // Only attached child views are searched, so a row scrolled out of view is not found and
        // the method returns null.
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView title = list.getChildAt(k).findViewById(R.id.civ_item_name);
            if (title != null && name.contentEquals(title.getText())) {
                return list.getChildAt(k);
            }
        }
        return null;
    }

    private static void popupItem(int id) {
        // Uses the popup most recently shown in the application, so it must be called right after
        // the click that opens it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(id));
    }

    @Test
    public void theOwnerMutesRemarksAndRemovesAMember() {
        UserInfo owner = LocalServer.newUser("13912000061", "pw123456");
        UserInfo member = LocalServer.newUser("13912000062", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13912000063", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupInfoListActivity> members = follow(settings.get(), R.id.fl_contact_group_info_check_group_member);
        RecyclerView list = members.get().findViewById(R.id.gv_main_admin_manage);
        // This is the row text the test expects for the second member.
        String name = "u13912000062";
        // Rows arrive only after the server returns the members, so the test waits for this one.
        LocalServer.waitFor(() -> row(list, name) != null);

        click(row(list, name).findViewById(R.id.tvfunctionBtn));
        popupItem(R.id.tvBan);
        // After muting, the server reports accountSpeak as "0" for the member.
        LocalServer.waitFor(() -> "0".equals(member(owner, groupId, member).get("accountSpeak").getAsString()));

        click(row(list, name).findViewById(R.id.tvfunctionBtn));
        popupItem(R.id.tvManageName);
        // The remark item opens an input dialog, and its confirm button sends the typed remark.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_prompt_input)).setText("the driver");
        click(input.findViewById(R.id.tv_prompt_input_confirm));
        // groupRemarks appears only once a remark is saved, so has() is polled before the value is
        // read.
        LocalServer.waitFor(() -> member(owner, groupId, member).has("groupRemarks"));
        assertEquals("the driver", member(owner, groupId, member).get("groupRemarks").getAsString());

        // the title's menu: remove members
        click(members.get().findViewById(R.id.tv_title_bar_right));
        // The title menu is a dialog list. Item 1 opens the remove page, while item 0 opens the
        // invite page, as the invite test uses.
        GroupRest.clickItem(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)), 1);
        ActivityController<GroupRemoveMemberActivity> remove = GroupRest.next(members.get());
        ListView candidates = remove.get().findViewById(R.id.lv_contact_friend_group_search_list);
        // Of the three members, two are listed as candidates.
        LocalServer.waitFor(() -> candidates.getAdapter().getCount() == 2);
        int at = -1;
        // The member's index is found by account id rather than by assuming a list order.
        for (int k = 0; k < candidates.getAdapter().getCount(); k++) {
            if (String.valueOf(((com.ixvodor.hichat88.bean.HGroupMember) candidates.getAdapter().getItem(k)).getAccountId()).equals(member.getId())) {
                at = k;
            }
        }
        GroupRest.clickItem(candidates, at);
        click(remove.get().findViewById(R.id.tv_contact_group_invite_confirm));
        // The removal shows as the member missing from the server's list, and the count drops from
        // three to two.
        LocalServer.waitFor(() -> member(owner, groupId, member) == null);
        assertEquals(2, GroupRest.group(owner, groupId).get("groupNums").getAsInt());
        remove.pause().stop().destroy();
        members.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    /** A member found through the search box is the one muted, not the member at that row of the full list. */
    @Test
    public void theOwnerMutesAMemberFoundBySearch() {
        UserInfo owner = LocalServer.newUser("13912400071", "pw123456");
        UserInfo other = LocalServer.newUser("13912400072", "pw123456");
        UserInfo found = LocalServer.newUser("13912400073", "pw123456");
        int groupId = GroupRest.createGroup(owner, other, found);
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupInfoListActivity> members = follow(settings.get(), R.id.fl_contact_group_info_check_group_member);
        RecyclerView list = members.get().findViewById(R.id.gv_main_admin_manage);
        // This is the third member, so its position in the filtered list differs from its position
        // in the full list.
        String name = "u13912400073";
        LocalServer.waitFor(() -> row(list, name) != null);

        ((EditText) members.get().findViewById(R.id.et_contact_friend_group_search_input)).setText(name);
        // Waiting for exactly one item confirms the filter has applied before the row's button is
        // clicked.
        LocalServer.waitFor(() -> list.getAdapter().getItemCount() == 1 && row(list, name) != null);
        click(row(list, name).findViewById(R.id.tvfunctionBtn));
        popupItem(R.id.tvBan);
        LocalServer.waitFor(() -> "0".equals(member(owner, groupId, found).get("accountSpeak").getAsString()));
        // The other member keeps "1", which shows the muted member is the one found by search and
        // not the member at the same index.
        assertEquals("1", member(owner, groupId, other).get("accountSpeak").getAsString());
        members.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    /** A member who set no nickname is listed on the remove page and its search like any other. */
    @Test
    public void theRemovePageListsAMemberWithoutANickname() {
        UserInfo owner = LocalServer.newUser("13912400074", "pw123456");
        String phone = "13912400075";
        // The register code is read back from the server's smsCode, so registration succeeds
        // without a real SMS. newLogin then logs this account in for the group.
        LocalServer.post("mobile/sms/sendSms", "{\"phone\":\"" + phone + "\",\"type\":\"register\",\"areaCode\":\"86\"}");
        LocalServer.post("mobile/account/register", "{\"phone\":\"" + phone + "\",\"password\":\"pw123456\",\"code\":\""
                + LocalServer.get().smsCode(phone, "register") + "\",\"areaCode\":\"86\"}");
        int groupId = GroupRest.createGroup(owner, LocalServer.newLogin(phone, "pw123456"), LocalServer.newUser("13912400076", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupInfoListActivity> members = follow(settings.get(), R.id.fl_contact_group_info_check_group_member);
        RecyclerView list = members.get().findViewById(R.id.gv_main_admin_manage);
        // The wait uses the member with a known row text.
        LocalServer.waitFor(() -> row(list, "u13912400076") != null);

        click(members.get().findViewById(R.id.tv_title_bar_right));
        GroupRest.clickItem(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)), 1);
        ActivityController<GroupRemoveMemberActivity> remove = GroupRest.next(members.get());
        ListView candidates = remove.get().findViewById(R.id.lv_contact_friend_group_search_list);
        // A count of two shows that the member without a nickname is listed alongside the other.
        LocalServer.waitFor(() -> candidates.getAdapter().getCount() == 2);
        ActivityController<GroupRemoveMemberSearchActivity> search = follow(remove.get(), R.id.rl_add_group_search);
        ListView found = search.get().findViewById(R.id.lv_contact_friend_group_search_list);
        EditText input = search.get().findViewById(R.id.et_contact_friend_group_search_input);
        // The text is set again on every poll, so a search that ran before the candidates loaded
        // is retried.
        LocalServer.waitFor(() -> {
            input.setText("u13912400076");
            return found.getAdapter().getCount() == 1;
        });
        search.pause().stop().destroy();
        remove.pause().stop().destroy();
        members.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void theOwnerInvitesAFriend() {
        UserInfo owner = LocalServer.newUser("13912000067", "pw123456");
        UserInfo friend = LocalServer.newUser("13912000069", "pw123456");
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000068", "pw123456"), LocalServer.newUser("13912000060", "pw123456"));
        // The friendship is set up and synced first, so the friend appears on the invite page.
        GroupRest.befriendAndSync(owner, friend);
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupInfoListActivity> members = follow(settings.get(), R.id.fl_contact_group_info_check_group_member);
        click(members.get().findViewById(R.id.tv_title_bar_right));
        // Item 0 of the title menu opens the invite page.
        GroupRest.clickItem(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)), 0);
        ActivityController<GroupInviteMemberActivity> invite = GroupRest.next(members.get());
        ExpandableListView friends = invite.get().findViewById(R.id.elv_group_invite_member);
        // The first group must be expanded before its first child has a flat list position to
        // click.
        friends.expandGroup(0);
        GroupRest.clickItem(friends, friends.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
        click(invite.get().findViewById(R.id.tv_title_bar_right));
        LocalServer.waitFor(() -> invite.get().isFinishing());
        // The invited friend shows status 0, unlike the status 1 that the admin test sets.
        assertEquals(0, member(owner, groupId, friend).get("status").getAsInt());
        invite.pause().stop().destroy();
        members.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    /** The remove page's search row opens the member search; the member found by a typed name is removed. */
    @Test
    public void theRemoveSearchFindsAndRemovesAMember() {
        UserInfo owner = LocalServer.newUser("13921000011", "pw123456");
        UserInfo member = LocalServer.newUser("13921000012", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13921000013", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<GroupInfoListActivity> members = follow(settings.get(), R.id.fl_contact_group_info_check_group_member);
        click(members.get().findViewById(R.id.tv_title_bar_right));
        GroupRest.clickItem(((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)), 1);
        ActivityController<GroupRemoveMemberActivity> remove = GroupRest.next(members.get());
        ActivityController<GroupRemoveMemberSearchActivity> search = follow(remove.get(), R.id.rl_add_group_search);
        ListView found = search.get().findViewById(R.id.lv_contact_friend_group_search_list);
        EditText input = search.get().findViewById(R.id.et_contact_friend_group_search_input);
        // The same retrying search as above, where the typed name matches exactly one member.
        LocalServer.waitFor(() -> {
            input.setText("u13921000012");
            return found.getAdapter().getCount() == 1;
        });
        GroupRest.clickItem(found, 0);
        // Here the search page's own right button confirms the removal, and the page finishes when
        // it is done.
        click(search.get().findViewById(R.id.tv_title_bar_right));
        LocalServer.waitFor(() -> search.get().isFinishing());
        assertNull(member(owner, groupId, member));
        assertEquals(2, GroupRest.group(owner, groupId).get("groupNums").getAsInt());
        search.pause().stop().destroy();
        remove.pause().stop().destroy();
        members.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    @Test
    public void aPlainMemberWithoutInviteRightsGetsNoMenu() {
        UserInfo owner = LocalServer.newUser("13912000064", "pw123456");
        UserInfo member = LocalServer.newUser("13912000065", "pw123456");
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13912000066", "pw123456"));
        // inviteFlag 0 turns off member invites, the case in which a plain member gets no menu.
        GroupRest.call(owner, "group/edit", "id", groupId, "inviteFlag", 0);
        ActivityController<GroupInfoSettingActivity> settings = openSettings(member, groupId);
        ActivityController<GroupInfoListActivity> members = follow(settings.get(), R.id.fl_contact_group_info_check_group_member);
        // Only "not VISIBLE" is checked, so either GONE or INVISIBLE passes.
        assertFalse(members.get().findViewById(R.id.tv_title_bar_right).getVisibility() == View.VISIBLE);
        members.pause().stop().destroy();
        settings.pause().stop().destroy();
    }
}
