/*
 * Checks the timed message-deletion screen for a friend, reached as a user reaches it: from the
 * friend's profile. Each test befriends two fresh users through FriendsFixture and logs in as one.
 * It then opens FriendInfoActivity, waits for the profile to load and taps its deletion row, then
 * builds ScheduledDeleteMsgActivity from the queued intent. Results are checked both on the screen
 * and in the server's relation record from FriendsFixture.relation, and both controllers are
 * destroyed at the end.
 */
package com.ixvodor.hichat88.function.conversation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.FriendsFixture;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ScheduledDeleteMsgActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A friend's profile, then its "timed deletion" row, as a user gets there. */
    private static ActivityController<ScheduledDeleteMsgActivity> openFromProfile(UserInfo friend, ActivityController<FriendInfoActivity>[] info) {
        int id = Integer.parseInt(friend.getId());
        info[0] = Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra(IntentKey.ROOM_INFO, new HChatRoom(id, "private")).putExtra(IntentKey.SENDER_ID, id)).setup();
        FriendInfoActivity profile = info[0].get();
        // The tap waits until the row is visible and the name reads "u" plus the phone, so the
        // profile has loaded this friend first.
        LocalServer.waitFor(() -> profile.findViewById(R.id.flDeleteMsg).getVisibility() == View.VISIBLE
                && ("u" + friend.getPhone()).contentEquals(((TextView) profile.findViewById(R.id.tvName)).getText()));
        profile.findViewById(R.id.flDeleteMsg).performClick();
        return Robolectric.buildActivity(ScheduledDeleteMsgActivity.class, shadowOf(profile).getNextStartedActivity()).setup();
    }

    /** Switched on, the 7-day cycle is picked and confirmed (kept by the server), then "delete now" runs. */
    @Test
    @SuppressWarnings("unchecked")
    public void setsASevenDayCycleForAFriendAndDeletesNow() {
        UserInfo me = LocalServer.newUser("13911000081", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000082", "pw123456");
        FriendsFixture.befriend(me, friend);
        UserDataManege.getInstance().updateUserData(me);
        // Java cannot create a generic array, hence the raw array and the unchecked suppression.
        ActivityController<FriendInfoActivity>[] info = new ActivityController[1];
        ActivityController<ScheduledDeleteMsgActivity> controller = openFromProfile(friend, info);
        ScheduledDeleteMsgActivity screen = controller.get();

        // Switching on reveals the row for picking the cycle.
        screen.findViewById(R.id.ivDelete).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_set_time).getVisibility());
        screen.findViewById(R.id.ll_set_time).performClick();
        // The dialog's tag is its name followed by the friend's id. It is shown asynchronously,
        // hence the wait.
        LocalServer.waitFor(() -> screen.getSupportFragmentManager().findFragmentByTag("ScheduledDeleteMsgDialog" + friend.getId()) != null);
        DialogFragment dialog = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("ScheduledDeleteMsgDialog" + friend.getId());
        RadioGroup presets = dialog.getDialog().findViewById(R.id.rgSelector);
        presets.check(presets.getChildAt(1).getId());                       // the preset "7天" (cycle 3)
        dialog.getDialog().findViewById(R.id.tvConfirm).performClick();

        // The test waits for the cycle label before reading the relation, so the server has been
        // updated by then.
        LocalServer.waitFor(() -> "7天".contentEquals(((TextView) screen.findViewById(R.id.tvCycle)).getText()));
        JsonObject rel = FriendsFixture.relation(me, friend);
        // For the 7-day preset the server must store status 1 and cycleType 3.
        assertEquals(1, rel.get("delMsgStatus").getAsInt());
        assertEquals(3, rel.get("cycleType").getAsInt());

        screen.findViewById(R.id.tvDeleteNow).performClick();
        LocalServer.waitFor(() -> "删除成功".equals(LocalServer.toast()));
        controller.pause().stop().destroy();
        info[0].pause().stop().destroy();
    }

    /** "Delete now" before a cycle is set asks for one; switching off sends status off to the server. */
    @Test
    @SuppressWarnings("unchecked")
    public void deleteNowNeedsACycleAndSwitchingOffTurnsItOff() {
        UserInfo me = LocalServer.newUser("13911000083", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000084", "pw123456");
        FriendsFixture.befriend(me, friend);
        // The config is set on the server before the screen opens, so the switch starts selected.
        FriendsFixture.call(me, "group/setDelMsgConfig", "{\"type\":1,\"cycleType\":2,\"groupId\":" + friend.getId() + ",\"status\":1}");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<FriendInfoActivity>[] info = new ActivityController[1];
        ActivityController<ScheduledDeleteMsgActivity> controller = openFromProfile(friend, info);
        ScheduledDeleteMsgActivity screen = controller.get();
        assertEquals(true, screen.findViewById(R.id.ivDelete).isSelected());

        screen.findViewById(R.id.tvDeleteNow).performClick();
        // The toast is expected here even though the server already stores cycleType 2.
        assertEquals("请设置时间", LocalServer.toast());

        screen.findViewById(R.id.ivDelete).performClick();
        // Switching off must leave status 2 and cycleType 0 on the server. The time row must also
        // be hidden.
        LocalServer.waitFor(() -> FriendsFixture.relation(me, friend).get("delMsgStatus").getAsInt() == 2);
        assertEquals(0, FriendsFixture.relation(me, friend).get("cycleType").getAsInt());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_set_time).getVisibility());
        controller.pause().stop().destroy();
        info[0].pause().stop().destroy();
    }
}
