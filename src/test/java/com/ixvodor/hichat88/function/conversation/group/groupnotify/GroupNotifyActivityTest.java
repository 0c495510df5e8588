/*
 * Tests the group-notice screens: the owner opens a join application and agrees or refuses it, and
 * the group notices tab pages through its list. The openApplication helper posts the application
 * as the applicant, switches the app to the owner, and taps the single notice row. It captures the
 * intent that tap starts and replays it to build the application screen. Results are checked on
 * the server through GroupRest, from the applicant's or the owner's side.
 */
package com.ixvodor.hichat88.function.conversation.group.groupnotify;

import static com.ixvodor.hichat88.function.conversation.group.GroupRest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.conversation.group.groupnotify.sysnotify.GroupSysNotifyFragment;
import com.ixvodor.hichat88.function.conversation.group.groupnotity.groupnotityapply.GroupNotityApplyActivity;
import com.ixvodor.hichat88.function.conversation.group.groupnotity.refuse.RefuseActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GroupNotifyActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A group of owner + one, an application to it; the owner's notices opened on the application. */
    private static ActivityController<GroupNotityApplyActivity> openApplication(UserInfo owner, UserInfo applicant, int groupId) {
        // A message of type 2 carrying the groupId and remark is the application; its remark is
        // checked on the next screen.
        GroupRest.call(applicant, "message/save", "type", 2, "groupId", groupId, "remark", "hello owner");
        // Switches the app to the owner before the notices screen loads, so the owner's notices
        // are fetched.
        UserDataManege.getInstance().updateUserData(owner);
        ActivityController<GroupNotifyActivity> notices = Robolectric.buildActivity(GroupNotifyActivity.class).setup();
        RecyclerView rows = notices.get().findViewById(R.id.rcv_notify_friend_container);
        // Both counts must be 1: the adapter has the item, and a laid-out child exists for the
        // click to land on.
        LocalServer.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        click(rows.getChildAt(0).findViewById(R.id.rl_root));
        // getNextStartedActivity returns the started intent, which is then used to build the
        // application screen.
        Intent next = shadowOf(notices.get()).getNextStartedActivity();
        assertEquals(GroupNotityApplyActivity.class.getName(), next.getComponent().getClassName());
        notices.pause().stop().destroy();
        ActivityController<GroupNotityApplyActivity> apply = Robolectric.buildActivity(GroupNotityApplyActivity.class, next).setup();
        // The applicant's remark is shown on the application screen.
        assertEquals("hello owner", ((android.widget.TextView) apply.get().findViewById(R.id.etMsgContent)).getText().toString());
        return apply;
    }

    @Test
    public void theOwnerAgreesToAnApplication() {
        UserInfo owner = LocalServer.newUser("13912000041", "pw123456");
        UserInfo applicant = LocalServer.newUser("13912000043", "pw123456");
        // The owner and one member make 2, so a successful join gives 3.
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000042", "pw123456"));
        ActivityController<GroupNotityApplyActivity> apply = openApplication(owner, applicant, groupId);

        click(apply.get().findViewById(R.id.tvAgree));
        // The application screen finishes once the agree request has returned.
        LocalServer.waitFor(() -> apply.get().isFinishing());
        JsonObject seen = GroupRest.group(applicant, groupId);
        assertEquals("1", seen.get("isInGroup").getAsString());
        assertEquals(3, seen.get("groupNums").getAsInt());

        // the notices screen it goes back to lists the join among the group notices (second tab)
        ActivityController<GroupNotifyActivity> notices = Robolectric.buildActivity(GroupNotifyActivity.class,
                shadowOf(apply.get()).getNextStartedActivity()).setup();
        ((ViewPager) notices.get().findViewById(R.id.vp_group_notify)).setCurrentItem(1);
        // Searches the fragments for the group-notice page once its view exists, since the tab's
        // fragment is created only after the switch.
        LocalServer.waitFor(() -> notices.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupSysNotifyFragment && f.getView() != null)
                .map(f -> ((RecyclerView) f.getView().findViewById(R.id.rcv_notify_friend_container)).getAdapter())
                .anyMatch(a -> a != null && a.getItemCount() == 2));  // the group's creation and the join
        notices.pause().stop().destroy();
        apply.pause().stop().destroy();
    }

    @Test
    public void theOwnerRefusesWithAReason() {
        UserInfo owner = LocalServer.newUser("13912000044", "pw123456");
        UserInfo applicant = LocalServer.newUser("13912000046", "pw123456");
        int groupId = GroupRest.createGroup(owner, LocalServer.newUser("13912000045", "pw123456"));
        ActivityController<GroupNotityApplyActivity> apply = openApplication(owner, applicant, groupId);

        click(apply.get().findViewById(R.id.tvRefuse));
        // Refusing opens a separate screen for the reason, built from the captured intent.
        Intent next = shadowOf(apply.get()).getNextStartedActivity();
        ActivityController<RefuseActivity> refuse = Robolectric.buildActivity(RefuseActivity.class, next).setup();
        ((EditText) refuse.get().findViewById(R.id.edRefuse)).setText("group is full");
        click(refuse.get().findViewById(R.id.tv_title_bar_right));
        // Confirming the reason closes both the reason screen and the application screen.
        LocalServer.waitFor(() -> refuse.get().isFinishing() && apply.get().isFinishing());
        // The applicant's first type-2 message is the application, now marked status -1 with the
        // reason.
        JsonObject note = GroupRest.call(applicant, "message/listPage", "type", 2).getAsJsonObject().getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(-1, note.get("status").getAsInt());
        assertEquals("group is full", note.get("refuseReason").getAsString());
        // The group stays at 2 members after the refusal.
        assertTrue(GroupRest.group(owner, groupId).get("groupNums").getAsInt() == 2);
        refuse.pause().stop().destroy();
        apply.pause().stop().destroy();
    }

    /** A load-more of the group notices that cannot reach the server ends its spinner; the next one loads that page. */
    @Test
    public void aFailedLoadMoreOfTheGroupNoticesEndsAndTheNextOneLoadsThePageAgain() {
        UserInfo owner = LocalServer.newUser("13912000047", "pw123456");
        UserInfo member = LocalServer.newUser("13912000048", "pw123456");
        // Each created group adds one notice, so 51 of them fill the first page of 50 and leave
        // one over.
        for (int k = 0; k < 51; k++) {                                       // a notice each: pages of 50
            GroupRest.createGroup(owner, member);
        }
        UserDataManege.getInstance().updateUserData(owner);
        ActivityController<GroupNotifyActivity> notices = Robolectric.buildActivity(GroupNotifyActivity.class).setup();
        ((ViewPager) notices.get().findViewById(R.id.vp_group_notify)).setCurrentItem(1);
        // The tab's fragment view appears only after the pager moves to it, so it is waited for
        // before being looked up.
        LocalServer.waitFor(() -> notices.get().getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof GroupSysNotifyFragment && f.getView() != null));
        View page = notices.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof GroupSysNotifyFragment).findFirst().get().getView();
        RecyclerView rows = page.findViewById(R.id.rcv_notify_friend_container);
        SmartRefreshLayout layout = page.findViewById(R.id.srl_refresh_layout);
        // The first page holds exactly 50, so the 51st can only come from a load-more.
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == 50);
        LocalServer.failedLoadMore(layout);
        layout.autoLoadMore();
        // Reaching 51 means the notice beyond the first page was loaded after the failed attempt.
        LocalServer.waitFor(() -> rows.getAdapter().getItemCount() == 51);
        notices.pause().stop().destroy();
    }
}
