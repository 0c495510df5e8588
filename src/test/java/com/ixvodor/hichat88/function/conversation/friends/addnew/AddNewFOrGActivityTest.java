/*
 * Checks the add-friend and add-group hub, AddNewFOrGActivity. The first test follows the real
 * navigation: it takes the intent that NewFriendActivity started from its search box, builds the
 * hub from it, and checks which activity or dialog each entry of the hub opens. The second test
 * builds the hub directly with a type extra and checks only the title that type selects.
 */
package com.ixvodor.hichat88.function.conversation.friends.addnew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.friends.friendnew.NewFriendActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.search.user.UserSearchActivity;
import com.ixvodor.hichat88.view.qrcode.android.CaptureActivity;
import com.ixvodor.hichat88.view.qrcode.bean.ZxingConfig;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AddNewFOrGActivityTest {

    @BeforeClass
    public static void server() {
        // Called once before any test, so the local server exists before users are registered.
        LocalServer.get();
    }

    /** From the requests screen's search box, the hub opens on "add friend": search, scan and my QR code. */
    @Test
    public void addFriendPageOpensSearchScannerAndMyCode() {
        UserInfo me = LocalServer.newUser("13911000071", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        // With camera and storage already granted, the scan entry is expected to start
        // CaptureActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The hub is built from the intent that NewFriendActivity actually started, so it opens
        // with whatever extras that screen passes. The title check depends on those extras.
        ActivityController<NewFriendActivity> requests = Robolectric.buildActivity(NewFriendActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewFriendActivity.class).putExtra("activity_type", 1)).setup();
        requests.get().findViewById(R.id.common_search_layout).performClick();
        Intent intent = shadowOf(requests.get()).getNextStartedActivity();

        ActivityController<AddNewFOrGActivity> controller = Robolectric.buildActivity(AddNewFOrGActivity.class, intent).setup();
        AddNewFOrGActivity hub = controller.get();
        assertEquals("添加好友", ((TextView) hub.findViewById(R.id.tvTitle)).getText().toString());

        hub.findViewById(R.id.rl_add_firend_search).performClick();
        // getNextStartedActivity also removes the intent from the shadow's queue, so the following
        // checks see only what the later entries start.
        assertEquals(UserSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        hub.findViewById(R.id.fl_scan_friend_qrcode).performClick();
        // The scanner starts only after a delay, so the test first polls with
        // peekNextStartedActivity, which leaves the intent queued, and then takes it.
        LocalServer.waitFor(() -> shadowOf(hub).peekNextStartedActivity() != null);
        Intent scan = shadowOf(hub).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner's ZxingConfig extra must have full-screen scanning turned off.
        assertFalse(((ZxingConfig) scan.getSerializableExtra("zxingConfig")).isFullScreenScan());

        hub.findViewById(R.id.im_my_qrcode).performClick();
        // The QR card opens as a dialog, not an activity. Its name field shows the current user's
        // name, which the tests expect as "u" followed by the phone number.
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        assertEquals("u13911000071", ((TextView) card.findViewById(R.id.tv_my_info_name)).getText().toString());
        // Idling the main looper lets work posted by the dialog run before both activities are
        // torn down.
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().stop().destroy();
        requests.pause().stop().destroy();
    }

    /** Opened from the groups tab (type 1) the hub shows the "add group" page. */
    @Test
    public void type1OpensTheGroupPage() {
        UserInfo me = LocalServer.newUser("13911000072", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        // Only the title is checked. With type 1 and no other extras, the hub must show the "添加群聊"
        // page.
        ActivityController<AddNewFOrGActivity> controller = Robolectric.buildActivity(AddNewFOrGActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddNewFOrGActivity.class).putExtra("type", 1)).setup();
        assertEquals("添加群聊", ((TextView) controller.get().findViewById(R.id.tvTitle)).getText().toString());
        controller.pause().stop().destroy();
    }
}
