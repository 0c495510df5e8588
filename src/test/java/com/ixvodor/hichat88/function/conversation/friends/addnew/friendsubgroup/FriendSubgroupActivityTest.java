/*
 * Tests FriendSubgroupActivity, the subgroup picker, in its two modes. Opened from a friend's
 * profile, a pick moves that friend on the server; opened with no extras, a pick is handed back as
 * the activity result. Both tests open the picker's "新建分组" prompt and find rows by their text
 * among the attached rows of the RecyclerView. Outcomes are read back from the server through
 * FriendsFixture.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew.friendsubgroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FriendSubgroupActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The subgroup row with this name in the picker, or null. */
    private static View row(RecyclerView list, String name) {
        // Unlike the header lookup in the tab test, the text may match anywhere in the row, and
        // only attached rows are searched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (FriendsFixture.text(list.getChildAt(i), name) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** From a friend's profile, "move group" opens the picker; a new subgroup made there takes the friend. */
    @Test
    public void createsASubgroupAndMovesTheFriendIntoIt() {
        UserInfo me = LocalServer.newUser("13911000051", "pw123456");
        UserInfo friend = LocalServer.newUser("13911000052", "pw123456");
        FriendsFixture.befriend(me, friend);
        // befriend works through each user's token, so me is made the current user only
        // afterwards, just before the profile is built.
        UserDataManege.getInstance().updateUserData(me);
        int id = Integer.parseInt(friend.getId());
        ActivityController<FriendInfoActivity> infoController = Robolectric.buildActivity(FriendInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendInfoActivity.class)
                        .putExtra(IntentKey.ROOM_INFO, new HChatRoom(id, "private")).putExtra(IntentKey.SENDER_ID, id)).setup();
        FriendInfoActivity info = infoController.get();
        // Waiting for the move-group label to read "我的好友" ensures the profile has loaded the
        // friendship before the picker is opened.
        LocalServer.waitFor(() -> "我的好友".contentEquals(((TextView) info.findViewById(R.id.tMoveGroup)).getText()));
        info.findViewById(R.id.viewBackgroundMoveGroup).performClick();
        // The picker is built from the intent the profile started, so it receives the profile's
        // extras.
        Intent intent = shadowOf(info).getNextStartedActivity();

        ActivityController<FriendSubgroupActivity> controller = Robolectric.buildActivity(FriendSubgroupActivity.class, intent).setup();
        FriendSubgroupActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.rv_friend_subgroup);
        LocalServer.waitFor(() -> row(list, "我的好友") != null);
        // The check mark on "我的好友" marks the friend's current subgroup.
        assertEquals(View.VISIBLE, row(list, "我的好友").findViewById(R.id.icon_checked).getVisibility());
        assertEquals(null, row(list, "黑名单"));                           // the blacklist cannot be picked

        // "新建分组" is looked up across the whole window, since it is not a row of the list.
        FriendsFixture.text(picker.getWindow().getDecorView(), "新建分组").performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        ((EditText) prompt.findViewById(R.id.et_prompt_input)).setText("同事");
        prompt.findViewById(R.id.tv_prompt_input_confirm).performClick();
        LocalServer.waitFor(() -> row(list, "同事") != null);

        // In this mode, picking a row moves the friend and closes the picker. The wait ends when
        // the picker is finishing.
        row(list, "同事").performClick();
        LocalServer.waitFor(picker::isFinishing);
        // relation returns null when the two are not friends, so a lost friendship would fail here
        // with a NullPointerException rather than an assertion.
        assertEquals("同事", FriendsFixture.relation(me, friend).get("classificationName").getAsString());
        controller.pause().stop().destroy();
        infoController.pause().stop().destroy();
    }

    /** Opened without a friend (from a request screen), the pick is handed back as the result; an empty name creates nothing. */
    @Test
    public void withoutAFriendThePickIsReturnedAndAnEmptyNameIsIgnored() {
        // A fresh user has only the default subgroup, which the count check below relies on.
        UserInfo me = LocalServer.newUser("13911000053", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        // No extras are passed, so there is no friend to move and the picker only chooses.
        ActivityController<FriendSubgroupActivity> controller = Robolectric.buildActivity(FriendSubgroupActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FriendSubgroupActivity.class)).setup();
        FriendSubgroupActivity picker = controller.get();
        RecyclerView list = picker.findViewById(R.id.rv_friend_subgroup);
        LocalServer.waitFor(() -> row(list, "我的好友") != null);

        FriendsFixture.text(picker.getWindow().getDecorView(), "新建分组").performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // Confirmed with the input left empty. The wait condition is always true, so the server is
        // read straight after.
        prompt.findViewById(R.id.tv_prompt_input_confirm).performClick();
        LocalServer.waitFor(() -> true);
        // A single entry means only the default subgroup exists, so the empty name created
        // nothing.
        assertEquals(1, FriendsFixture.call(me, "friendClassification/listPage", "{}").getAsJsonArray().size());

        // In this mode the click finishes the picker at once, so isFinishing is asserted without a
        // wait. The result intent carries the picked name under
        // EXTRA_CONTACT_FRIEND_SUBGROUP_NAME.
        row(list, "我的好友").performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertNotNull(result);
        assertEquals("我的好友", result.getStringExtra("EXTRA_CONTACT_FRIEND_SUBGROUP_NAME"));
        controller.pause().stop().destroy();
    }
}
