/*
 * Drives the group permission, ownership transfer and join-method screens under Robolectric
 * against the local server. Each assertion is checked twice: once on the widgets and once on the
 * group record the server returns. Each test registers fresh users, creates a three-member group
 * through GroupRest, opens the group's settings as the owner and follows a row into the screen
 * under test. After each tap the test waits for the view to change before reading the group back
 * with GroupRest.group, so the server is only asserted once the activity's request has been
 * answered. Controllers are torn down child first, in the reverse order of opening.
 */
package com.ixvodor.hichat88.function.groupinfo;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.follow;
import static com.ixvodor.hichat88.function.conversation.group.GroupRest.openSettings;
import static com.ixvodor.hichat88.function.groupinfo.GroupInfoListActivityTest.member;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HGroupMember;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.conversation.group.groupinfosetting.GroupInfoSettingActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.db.GroupInfoDbUtils;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class GroupSettingActivityTest {

    /**
     * Obtains the shared LocalServer once for the class, before any test registers users or calls
     * its REST endpoints.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Test
    public void theOwnerChangesPermissionsAndTransfersTheGroup() {
        UserInfo owner = LocalServer.newUser("13912000081", "pw123456");
        UserInfo member = LocalServer.newUser("13912000082", "pw123456");
        // The third user only makes up the group; ownership is later handed to the second user.
        int groupId = GroupRest.createGroup(owner, member, LocalServer.newUser("13912000083", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        // follow taps the settings row and builds the activity it starts, so permissions is a
        // child of settings and is destroyed before it.
        ActivityController<GroupSettingActivity> permissions = follow(settings.get(), R.id.group_setting_framelayout);

        // Each toggle is tapped and the test waits for its selected state to flip. Search and
        // invite start selected and go off, while the ban starts off and goes on.
        click(permissions.get().findViewById(R.id.allow_search_image_btn));
        LocalServer.waitFor(() -> !permissions.get().findViewById(R.id.allow_search_image_btn).isSelected());
        click(permissions.get().findViewById(R.id.invite_image_btn));
        LocalServer.waitFor(() -> !permissions.get().findViewById(R.id.invite_image_btn).isSelected());
        click(permissions.get().findViewById(R.id.id_banned_image_btn));
        LocalServer.waitFor(() -> permissions.get().findViewById(R.id.id_banned_image_btn).isSelected());
        // All three flags read 0 here. Turning search and invite off stores 0, and turning the ban
        // on also stores groupSpeak as 0, so a selected ban button maps to 0.
        JsonObject group = GroupRest.group(owner, groupId);
        assertEquals(0, group.get("searchFlag").getAsInt());
        assertEquals(0, group.get("inviteFlag").getAsInt());
        assertEquals(0, group.get("groupSpeak").getAsInt());

        ActivityController<SelectNewGroupManageActivity> transfer = follow(permissions.get(), R.id.management_transfer_tv);
        ListView members = transfer.get().findViewById(R.id.new_friend_msg_rv);
        // at stays -1 if the member is absent, and the loop keeps the last match. The adapter's
        // numeric account id is compared as a string because UserInfo holds its id as a string.
        int at = -1;
        for (int k = 0; k < members.getAdapter().getCount(); k++) {
            if (String.valueOf(((HGroupMember) members.getAdapter().getItem(k)).getAccountId()).equals(member.getId())) {
                at = k;
            }
        }
        GroupRest.clickItem(members, at);
        click(transfer.get().findViewById(R.id.tv_title_bar_right));
        // The transfer is only sent once the confirmation dialog's confirm button is pressed.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm));
        // peekNextStartedActivity waits for the MainActivity launch without consuming it, so
        // getNextStartedActivity on the next line still finds it.
        LocalServer.waitFor(() -> shadowOf(transfer.get()).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(transfer.get()).getNextStartedActivity().getComponent().getClassName());
        // The heir's status becomes 2 and the former owner's drops to 0 in the server's member
        // records.
        assertEquals(2, member(owner, groupId, member).get("status").getAsInt());
        assertEquals(0, member(owner, groupId, owner).get("status").getAsInt());
        transfer.pause().stop().destroy();
        permissions.pause().stop().destroy();
        settings.pause().stop().destroy();
    }

    /** An admin's app, told that the owner handed the group to another member, keeps the admin's own role. */
    @Test
    public void anAdminStaysAdminWhenTheOwnerTransfersToAnother() {
        UserInfo owner = LocalServer.newUser("13912000087", "pw123456");
        UserInfo admin = LocalServer.newUser("13912000088", "pw123456");
        UserInfo heir = LocalServer.newUser("13912000089", "pw123456");
        int groupId = GroupRest.createGroup(owner, admin, heir);
        // Promotes admin through groupAccount/edit with status 1, the same status field the
        // transfer test reads.
        GroupRest.call(owner, "groupAccount/edit", "groupId", groupId, "accountIds", new int[]{Integer.parseInt(admin.getId())}, "status", 1);
        // Opening and closing the settings as the admin stores the group locally, so the local
        // record already shows isAdmin 1 before the transfer.
        openSettings(admin, groupId).pause().stop().destroy();
        assertEquals(1, GroupInfoDbUtils.getGroup(groupId).getIsAdmin());

        // MainActivity is set up and the app login awaited before the owner's edit, so the change
        // reaches a logged-in app.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.awaitAppLogin();
        // group/edit with a new accountId hands ownership to heir from the owner's side. The app
        // learns of it only through the server, so the wait watches the local record's accountId.
        GroupRest.call(owner, "group/edit", "id", groupId, "accountId", Integer.parseInt(heir.getId()));
        LocalServer.waitFor(() -> String.valueOf(GroupInfoDbUtils.getGroup(groupId).getAccountId()).equals(heir.getId()));
        assertEquals(1, GroupInfoDbUtils.getGroup(groupId).getIsAdmin());
        main.pause().stop().destroy();
        // Closes the chat socket so the connection does not outlive this test.
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void theJoinMethodNeedsAQuestionAndAnswerThenIsSaved() {
        UserInfo owner = LocalServer.newUser("13912000084", "pw123456");
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000085", "pw123456"), LocalServer.newUser("13912000086", "pw123456"));
        ActivityController<GroupInfoSettingActivity> settings = openSettings(owner, groupId);
        ActivityController<SettingAddGroupWaysActivity> ways = follow(settings.get(), R.id.group_add_way_framelayout);

        // tvCondition selects joining by condition, and rbCheckAnwser selects a question with an
        // answer. Only the question is filled before the first save.
        click(ways.get().findViewById(R.id.tvCondition));
        ((RadioButton) ways.get().findViewById(R.id.rbCheckAnwser)).setChecked(true);
        ((EditText) ways.get().findViewById(R.id.etQusion)).setText("Our town?");
        click(ways.get().findViewById(R.id.tv_title_bar_right));
        // With the answer empty the save is refused with a toast and the screen stays open.
        assertEquals("请填写验证问题和答案", LocalServer.toast());
        assertFalse(ways.get().isFinishing());

        ((EditText) ways.get().findViewById(R.id.etAnwser)).setText("Ely");
        // With both fields filled the save goes through and the screen finishes. The server then
        // stores enterType 0 and questionType 3 for this choice, with the question and answer
        // exactly as typed.
        click(ways.get().findViewById(R.id.tv_title_bar_right));
        LocalServer.waitFor(() -> ways.get().isFinishing());
        JsonObject group = GroupRest.group(owner, groupId);
        assertEquals(0, group.get("enterType").getAsInt());
        assertEquals(3, group.get("questionType").getAsInt());
        assertEquals("Our town?", group.get("question").getAsString());
        assertEquals("Ely", group.get("answer").getAsString());
        ways.pause().stop().destroy();
        settings.pause().stop().destroy();
    }
}
