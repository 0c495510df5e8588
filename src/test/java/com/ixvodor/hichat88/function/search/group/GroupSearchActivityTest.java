/*
 * Tests searching for a group by its number, applying to join it, and opening a group from a web
 * link. searchAndOpen stores the applicant, types the text into GroupSearchActivity, taps the
 * search row and builds GroupSearchAddActivity from the intent the search starts. Applications are
 * checked on the server by listing the owner's type 2 messages through GroupRest.call. The link
 * test first asks the package manager which activity takes the link, which proves the manifest
 * routes it to SchemeActivity, then follows the screens it starts until MainActivity opens the
 * group's page.
 */
package com.ixvodor.hichat88.function.search.group;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.GroupInfo;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.addnew.groupsearchadd.GroupSearchAddActivity;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.main.SchemeActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.start.LaunchActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class GroupSearchActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Searches the group number on the search screen (opened by AddGroupFragment) and opens the apply page it starts. */
    private static ActivityController<GroupSearchAddActivity> searchAndOpen(UserInfo applicant, String text) {
        // The applicant is stored before the search screen starts, so both the search and the
        // later application are made as that user.
        UserDataManege.getInstance().updateUserData(applicant);
        ActivityController<GroupSearchActivity> search = Robolectric.buildActivity(GroupSearchActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.et_conversation_record_search_input)).setText(text);
        click(search.get().findViewById(R.id.ll_search_content));
        // The lookup is asynchronous; the test waits until the search starts its next screen.
        LocalServer.waitFor(() -> shadowOf(search.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(search.get()).getNextStartedActivity();
        assertEquals(GroupSearchAddActivity.class.getName(), next.getComponent().getClassName());
        // The search screen is destroyed here; the caller gets only the apply screen's controller
        // and must destroy it.
        search.pause().stop().destroy();
        return Robolectric.buildActivity(GroupSearchAddActivity.class, next).setup();
    }

    @Test
    public void aGroupFoundByItsNumberGetsAnApplicationTheOwnerSees() {
        UserInfo owner = LocalServer.newUser("13912000021", "pw123456");
        // The group holds the owner and one other fresh user; its id doubles as the number
        // searched for.
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000022", "pw123456"));
        UserInfo applicant = LocalServer.newUser("13912000023", "pw123456");
        ActivityController<GroupSearchAddActivity> controller = searchAndOpen(applicant, String.valueOf(groupId));
        GroupSearchAddActivity apply = controller.get();

        ((EditText) apply.findViewById(R.id.et_contact_friend_search_result_verify_info)).setText("let me in");
        click(apply.findViewById(R.id.btn_contact_friend_search_result_apply));
        // The application is sent asynchronously, so the test waits for the confirmation toast.
        LocalServer.waitFor(() -> "申请已发送".equals(LocalServer.toast()));
        JsonArray pending = GroupRest.call(owner, "message/listPage", "type", 2).getAsJsonObject().getAsJsonArray("list");
        // The owner is fresh, so the first pending message is this application.
        JsonObject application = pending.get(0).getAsJsonObject();
        assertEquals(applicant.getId(), application.get("uid").getAsString());
        assertEquals(String.valueOf(groupId), application.get("groupId").getAsString());
        assertEquals("let me in", application.get("remark").getAsString());
        controller.pause().stop().destroy();
    }

    @Test
    public void anEmptyVerifyMessageIsRefusedAndAnUnknownNumberFindsNothing() {
        UserInfo owner = LocalServer.newUser("13912000024", "pw123456");
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000025", "pw123456"));
        UserInfo applicant = LocalServer.newUser("13912000026", "pw123456");
        ActivityController<GroupSearchAddActivity> controller = searchAndOpen(applicant, String.valueOf(groupId));
        ((EditText) controller.get().findViewById(R.id.et_contact_friend_search_result_verify_info)).setText("");
        click(controller.get().findViewById(R.id.btn_contact_friend_search_result_apply));
        // Read at once without waiting, so the refusal happens before any request; the server's
        // empty list confirms nothing was sent.
        assertEquals("请输入验证信息", LocalServer.toast());
        assertEquals(0, GroupRest.call(owner, "message/listPage", "type", 2).getAsJsonObject().getAsJsonArray("list").size());
        controller.pause().stop().destroy();

        ActivityController<GroupSearchActivity> search = Robolectric.buildActivity(GroupSearchActivity.class).setup();
        ((EditText) search.get().findViewById(R.id.et_conversation_record_search_input)).setText("999999999");
        click(search.get().findViewById(R.id.ll_search_content));
        LocalServer.waitFor(() -> search.get().findViewById(R.id.ll_search_nodata).getVisibility() == View.VISIBLE);
        // An unknown number only shows the no-data view and opens no screen.
        assertTrue(shadowOf(search.get()).peekNextStartedActivity() == null);
        search.pause().stop().destroy();
    }

    /** A deep link to a group (http://host/session?groupId=..&code=..) opens the app at SchemeActivity, which goes on through LaunchActivity and MainActivity to the group's page. */
    @Test
    public void aSessionLinkOpensTheGroupsPage() {
        UserInfo owner = LocalServer.newUser("13912000027", "pw123456");
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000028", "pw123456"));
        // The group's own qrCode from the server is put in the link as its code parameter.
        String code = GroupRest.group(owner, groupId).get("qrCode").getAsString();
        // A third fresh user, not in the group, is the one opening the link.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13912000029", "pw123456"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://hichat.example/session?groupId=" + groupId + "&code=" + code))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        // The BROWSABLE category and MATCH_DEFAULT_ONLY make this the match a browser's view
        // intent would get.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertEquals(SchemeActivity.class.getName(), target.activityInfo.name);

        ActivityController<SchemeActivity> scheme = Robolectric.buildActivity(SchemeActivity.class,
                link.setClassName(target.activityInfo.packageName, target.activityInfo.name)).setup();
        ActivityController<LaunchActivity> launch = GroupRest.next(scheme.get());
        ActivityController<MainActivity> main = GroupRest.next(launch.get());
        LocalServer.waitFor(() -> shadowOf(main.get()).peekNextStartedActivity() != null);
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(GroupSearchAddActivity.class.getName(), next.getComponent().getClassName());
        // The page is opened for the linked group, whose id arrives in the "GroupSearchInfo"
        // extra.
        assertEquals(groupId, ((GroupInfo) next.getSerializableExtra("GroupSearchInfo")).getId());
        main.pause().stop().destroy();
        launch.pause().stop().destroy();
        scheme.pause().stop().destroy();
        // MainActivity was started, so the shared socket is closed before later tests run.
        ChatSocketManage.getInstance().closeSocket();
    }
}
