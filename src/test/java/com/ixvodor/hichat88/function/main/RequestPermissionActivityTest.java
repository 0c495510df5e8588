/*
 * Tests RequestPermissionActivity as reached from a live chat session: a system notice that
 * arrives while drawing over other apps is denied makes MainActivity start the permission prompt.
 * promptForANotification logs a new user in, waits for the chat socket, empties the queue of
 * started screens, pushes the notice from LocalServer and captures the prompt's intent. It then
 * tears MainActivity and the socket down and replays that intent as a standalone activity. One
 * test confirms, follows the settings screen and returns after granting; the other cancels and
 * also feeds an unrecognised request type.
 */
package com.ixvodor.hichat88.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.TextView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class RequestPermissionActivityTest {

    @BeforeClass
    public static void server() {
        // Obtains the shared LocalServer once per class, before any test builds an activity.
        LocalServer.get();
    }

    /** The prompt for a system notification that came while the app may not draw over other apps. */
    private static ActivityController<RequestPermissionActivity> promptForANotification(String phone, String title) {
        // Overlay drawing must be denied before MainActivity starts, so that the incoming notice
        // is routed to the permission prompt.
        ShadowSettings.setCanDrawOverlays(false);
        // Each caller passes its own phone number, so the tests that share the one server never
        // reuse a user.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser(phone, "pw123456"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The notice travels over the chat socket, so a notice sent before the connection opens
        // would be missed.
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());
        // Drains every start queued so far, so the wait below sees only what the notice causes;
        // the empty body is intended.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the notice
        }
        LocalServer.get().sendSysNotify(title, "t15 notice text");
        // Polls until the next queued start is RequestPermissionActivity; peeking leaves that
        // intent queued for the get below.
        LocalServer.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && RequestPermissionActivity.class.getName().equals(
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
        Intent prompt = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The prompt must have been asked for the floating-window permission, the case both tests
        // exercise.
        assertEquals(RequestPermissionActivity.PERMISSION_FLOATING, prompt.getStringExtra(RequestPermissionActivity.DATA));
        // The main screen and the socket are closed so the prompt runs on its own and the next
        // test starts with no open connection.
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
        // setup runs create, start and resume, so the prompt's dialog is already showing when the
        // controller is returned.
        return Robolectric.buildActivity(RequestPermissionActivity.class, prompt).setup();
    }

    private static void tap(Dialog dialog, int id) {
        // Fails with a NullPointerException when the id is not in the dialog's layout.
        dialog.findViewById(id).performClick();
    }

    @Test
    public void aNotificationWithoutOverlayRightAsksForItAndShowsOnceGranted() {
        ActivityController<RequestPermissionActivity> controller = promptForANotification("13915000061", "t15 floating");
        RequestPermissionActivity activity = controller.get();
        // The latest dialog is the one the prompt showed during setup.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The prompt's text must name the overlay permission.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_prompt_content)).getText().toString().contains("悬浮窗权限"));

        tap(dialog, R.id.tv_prompt_confirm);
        // Runs main-looper work posted by the click before the started activity is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());

        // the user allows it in the system screen and comes back
        ShadowSettings.setCanDrawOverlays(true);
        // Delivers the result for the settings intent as if the user came back; drawing was
        // allowed just before, so the activity's check sees it granted.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Once the right is granted the prompt finishes by itself.
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    @Test
    public void cancellingOrAnUnknownRequestJustCloses() {
        ActivityController<RequestPermissionActivity> controller = promptForANotification("13915000062", "t15 floating 2");
        // Cancel closes the prompt at once, with no settings screen involved.
        tap(ShadowDialog.getLatestDialog(), R.id.tv_prompt_cancel);
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();

        // "camera" is not PERMISSION_FLOATING, and the activity finishes during setup without any
        // input.
        ActivityController<RequestPermissionActivity> unknown = Robolectric.buildActivity(RequestPermissionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RequestPermissionActivity.class)
                        .putExtra(RequestPermissionActivity.DATA, "camera")).setup();
        assertTrue(unknown.get().isFinishing());
        unknown.pause().stop().destroy();
    }
}
