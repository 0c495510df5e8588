/*
 * Drives the friends tab, hosted in DecorateActivity, under Robolectric against the local server.
 * Each test creates fresh users and server-side state through FriendsFixture, opens the tab as one
 * of them, acts through views and dialogs, and then checks both the screen and the server's
 * answers. Waits go through LocalServer.waitFor. Where the list only fills after a refresh, the
 * main looper is advanced in small steps inside the wait. Each test registers users under phone
 * numbers that no other test here uses, and destroys its activities at the end.
 */
package com.ixvodor.hichat88.function.conversation.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.conversation.friends.friendinfo.FriendInfoActivity;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TabFriendsFragmentTest {

    /**
     * LocalServer.get() is called once before any test of the class, so the server exists before
     * the first REST call.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The header row of the subgroup with this name in the grouped list, or null. */
    private static View header(RecyclerView list, String name) {
        // Only rows currently attached to the RecyclerView are scanned, so a header scrolled off
        // screen counts as absent. The text is matched only inside the buddy_group_list_name_tv
        // view, so a row without that view never counts as a header, even if it shows the same
        // text.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            View label = row.findViewById(R.id.buddy_group_list_name_tv);
            if (label != null && FriendsFixture.text(label, name) != null) {
                return row;
            }
        }
        return null;
    }

    /**
     * True when the server's subgroup list for this user has an entry whose classificationName
     * equals name exactly. The tests use it to confirm that a rename or delete reached the server
     * and not only the screen.
     */
    private static boolean serverHas(UserInfo user, String name) {
        // The data of friendClassification/listPage is read as a plain array of objects, each
        // carrying a classificationName.
        for (JsonElement x : FriendsFixture.call(user, "friendClassification/listPage", "{}").getAsJsonArray()) {
            if (name.equals(x.getAsJsonObject().get("classificationName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** Opens the friends tab as me, pulled to refresh until the named friend is listed. */
    private static ActivityController<DecorateActivity> friendsTabListing(UserInfo me, String name) {
        // me becomes the current user before the activity is built, so the tab starts as me.
        UserDataManege.getInstance().updateUserData(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, TabFriendsFragment.class);
        // setup() takes the activity through create, start and resume. The refresh is then started
        // from code rather than by a drag.
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        ((SmartRefreshLayout) controller.get().findViewById(R.id.refreshLayout)).autoRefresh();
        RecyclerView friends = controller.get().findViewById(R.id.recyclerview_list);
        // Each poll advances the main looper by 100 ms of fake time, so posted work such as the
        // refresh result can run before the list is searched again.
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return FriendsFixture.text(friends, name) != null;
        });
        return controller;
    }

    /** Pulled to refresh, the tab lists the friend and the subgroups; a subgroup is renamed, then deleted, by long press. */
    @Test
    public void listsFriendsAndSubgroupsThenRenamesAndDeletesOne() {
        // The server is prepared first: the two users become friends, and me gets an extra
        // subgroup "家人". The test later expects its header to appear beside "我的好友" and "黑名单".
        UserInfo me = LocalServer.newUser("13911000061", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000062", "pw123456");
        FriendsFixture.befriend(me, friend);
        FriendsFixture.call(me, "friendClassification/save", "{\"classificationName\":\"家人\"}");
        ActivityController<DecorateActivity> controller = friendsTabListing(me, "u13911000062");
        DecorateActivity host = controller.get();

        ((ViewPager) host.findViewById(R.id.vp_friend)).setCurrentItem(1);
        // The subgroup list sits on page 1 of the pager. Its headers arrive later, hence the wait
        // on "家人" before the other two are asserted.
        RecyclerView groups = host.findViewById(R.id.rcv_group_list);
        LocalServer.waitFor(() -> header(groups, "家人") != null);
        assertNotNull(header(groups, "我的好友"));
        assertNotNull(header(groups, "黑名单"));

        // A long press opens a selection dialog. Item 0 leads to a text prompt, where the new name
        // is typed and confirmed.
        header(groups, "家人").performLongClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(0);
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_prompt_input)).setText("亲人");
        prompt.findViewById(R.id.tv_prompt_input_confirm).performClick();
        // The new header on screen does not by itself show the server changed, so serverHas is
        // checked afterwards.
        LocalServer.waitFor(() -> header(groups, "亲人") != null);
        assertEquals(true, serverHas(me, "亲人"));

        // Item 1 of the same menu is followed by a confirmation dialog, and tv_prompt_confirm
        // accepts it.
        header(groups, "亲人").performLongClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm).performClick();
        LocalServer.waitFor(() -> header(groups, "亲人") == null);
        assertEquals(false, serverHas(me, "亲人"));
        // pause, stop and destroy run the activity's remaining lifecycle callbacks before the next
        // test.
        controller.pause().stop().destroy();
    }

    /** Deleting the only friend from their profile empties the friends list. */
    @Test
    public void deletingTheLastFriendEmptiesTheList() {
        UserInfo me = LocalServer.newUser("13911000064", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000065", "pw123456");
        FriendsFixture.befriend(me, friend);
        // Waiting until the friend's row shows proves the list was loaded. Without it, the later
        // check for absence could pass on a list that never filled.
        ActivityController<DecorateActivity> controller = friendsTabListing(me, "u13911000065");
        RecyclerView friends = controller.get().findViewById(R.id.recyclerview_list);

        // Friend ids are numeric strings. The profile gets a private HChatRoom and a sender id,
        // both set to the friend's id.
        int id = Integer.parseInt(friend.getId());
        ActivityController<FriendInfoActivity> profile = Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra(IntentKey.ROOM_INFO, new HChatRoom(id, "private")).putExtra(IntentKey.SENDER_ID, id)).setup();
        // ivBtnMore opens a selection dialog. Item 2, followed by its confirmation, removes the
        // friend.
        profile.get().findViewById(R.id.ivBtnMore).performClick();
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select)).performItemClick(2);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm).performClick();
        // The profile finishing marks the removal as done. The tab is then idled until its list no
        // longer shows the friend, without the test pulling to refresh again.
        LocalServer.waitFor(() -> profile.get().isFinishing());
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return FriendsFixture.text(friends, "u13911000065") == null;
        });
        assertNull(FriendsFixture.text(friends, "u13911000065"));
        profile.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** The default subgroup cannot be renamed or deleted: a long press opens no menu. */
    @Test
    public void theDefaultSubgroupOffersNoMenu() {
        // A new user with no friends is enough here, because only the header of the default
        // subgroup is needed.
        UserInfo me = LocalServer.newUser("13911000063", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, TabFriendsFragment.class);
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        DecorateActivity host = controller.get();
        ((SmartRefreshLayout) host.findViewById(R.id.refreshLayout)).autoRefresh();
        ((ViewPager) host.findViewById(R.id.vp_friend)).setCurrentItem(1);
        // The looper is idled inside the wait, since nothing else drives the refresh and the page
        // switch to completion.
        RecyclerView groups = host.findViewById(R.id.rcv_group_list);
        LocalServer.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return header(groups, "我的好友") != null;
        });
        // The latest dialog is kept from before the press; if the press opened a menu,
        // getLatestDialog would return a different one and the equality would fail. This still
        // holds when no dialog has been shown yet and before is null.
        Dialog before = ShadowDialog.getLatestDialog();

        header(groups, "我的好友").performLongClick();
        assertEquals(before, ShadowDialog.getLatestDialog());
        controller.pause().stop().destroy();
    }
}
