/*
 * Checks what MainActivity does on entry and on EventBus events, against the shared LocalServer.
 * Each test sets the current user through UserDataManege, builds MainActivity and waits on the
 * screen, a dialog or the number of pending requests, then destroys it and closes the chat socket.
 * The version tests change a release on the JVM-wide server and always reset it in finally. The
 * helpers find the update dialog, read BaseActivity's request list by reflection and send REST
 * calls that must answer code 0.
 */
package com.ixvodor.hichat88.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.BasePackageUtil;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.comment.CommentFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;


@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /**
     * On entry the shell counts pending friend requests (red point). (updateDevice is not checked: it
     * runs from the push SDK's registration callback, which no vendor SDK gives under Robolectric.)
     */
    @Test
    public void entryShowsPendingFriendRequests() {
        UserInfo me = LocalServer.newUser("13908000001", "pw123456");
        UserInfo other = LocalServer.newUser("13908000002", "pw123456");
        // The other user sends a friend request to me through message/save before the shell
        // starts, so it is pending on entry.
        post(other, "message/save", "{\"type\":\"1\",\"from\":\"" + me.getId() + "\",\"remark\":\"hi\"}");
        UserDataManege.getInstance().updateUserData(me);

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        TextView point = controller.get().findViewById(R.id.tv_friend_point);
        // The count arrives from an asynchronous request, so the test waits for the red point to
        // show before reading it.
        LocalServer.waitFor(() -> point.getVisibility() == View.VISIBLE);
        assertEquals("1", point.getText().toString());

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** Events other screens post for the shell: 212 shows the reviews tab, 165 (forced logout) opens login. */
    @Test
    public void commentAndLogoutEventsReachTheShell() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000003", "pw123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();

        EventBus.getDefault().post(new BaseEven(EvenName.GO_COMMENT));
        // Fragment transactions are queued, so they are run now to make the reviews tab visible
        // before the check.
        main.getSupportFragmentManager().executePendingTransactions();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag(CommentFragment.class.getSimpleName()).isVisible());

        EventBus.getDefault().post(new BaseEven(EvenName.APP_USER_FOURCE_LOGIN_OUT, "kicked"));
        // The forced-logout event starts the login screen; the extra text is passed along with the
        // event.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    /** On entry the shell sends its versionCode (c/mobile/index/checkVersion); a newer release is offered in the update dialog. */
    @Test
    public void aNewerReleaseIsOfferedOnEntry() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13926000011", "pw123456"));
        // The published versionCode is one above the running one, so the shell must offer the
        // update.
        LocalServer.get().publishVersion((int) BasePackageUtil.getVersionCode() + 1, "9.9.9", "t26 新版本", "", 0, 0);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            LocalServer.waitFor(() -> versionDialog() != null);
            assertEquals("t26 新版本", ((TextView) versionDialog().findViewById(R.id.tv_version_content)).getText().toString());
            controller.pause().stop().destroy();
        } finally {
            LocalServer.get().publishVersion(0, "0", "", "", 0, 0);         // the server is JVM-wide: no release on offer
            ChatSocketManage.getInstance().closeSocket();
        }
    }

    /** The release the app already runs is not offered. */
    @Test
    public void theRunningReleaseIsNotOffered() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13926000012", "pw123456"));
        // The published versionCode equals the running one, so no dialog may appear.
        LocalServer.get().publishVersion((int) BasePackageUtil.getVersionCode(), "1.4.5", "t26 本版本", "", 0, 0);
        try {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
            // Waiting until no requests are pending makes the null check meaningful; checking
            // earlier could pass only because the answer had not arrived yet.
            LocalServer.waitFor(() -> pending(controller.get()) == 0);          // every start request answered
            assertNull(versionDialog());
            controller.pause().stop().destroy();
        } finally {
            LocalServer.get().publishVersion(0, "0", "", "", 0, 0);
            ChatSocketManage.getInstance().closeSocket();
        }
    }

    /**
     * Returns the first shown dialog that is still showing and holds the version text view, or
     * null if none does.
     */
    private static Dialog versionDialog() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_version_content) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The requests of the screen not yet answered (HttpObserver drops each from BaseActivity's list when it is). */
    private static int pending(BaseActivity activity) {
        // Reads BaseActivity's private compositeDisposable by reflection; its size is the number
        // of requests still outstanding.
        try {
            java.lang.reflect.Field field = BaseActivity.class.getDeclaredField("compositeDisposable");
            field.setAccessible(true);
            return ((io.reactivex.disposables.CompositeDisposable) field.get(activity)).size();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject post(UserInfo user, String path, String json) {
        JsonObject body = LocalServer.rest(user, path, json);
        // The whole body is the failure message, so a nonzero code shows what the server answered.
        assertEquals(body.toString(), 0, body.get("code").getAsInt());
        return body;
    }
}
