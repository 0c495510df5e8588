/*
 * Drives LoginActivity under Robolectric against the local server. It covers password login,
 * SMS-code login, the first-start privacy dialog, the server-controlled register link and the
 * error messages. freshPreload runs before each test and loginOut after it. Each test registers
 * its own user and then logs out, so the screen starts signed out. The first_start preference
 * decides whether the privacy dialog intercepts the login tap. A successful login is recognised by
 * MainActivity being the next started activity and by the stored user's id.
 */
package com.ixvodor.hichat88.function.login;

import static com.ixvodor.hichat88.LocalServer.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.view.PromptPrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Before
    public void freshPreload() {
        LocalServer.freshPreload();
    }

    @After
    public void logOut() {
        UserDataManege.getInstance().loginOut();
    }

    @Test
    public void aRegisteredUserLogsInByPasswordAndMainOpens() {
        UserInfo registered = LocalServer.newUser("13800000002", "pw123456");
        // Logged out after registering, so the login screen's own request is what signs the user
        // in.
        UserDataManege.getInstance().loginOut();
        // first_start false keeps the privacy dialog from intercepting the login tap.
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.etPassword)).setText("pw123456");
        login.findViewById(R.id.tvLoginBtn).performClick();

        // peek waits for the launch without consuming it, so the next line still reads the started
        // activity.
        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserDataManege.getInstance().isLogin());
        assertEquals(registered.getId(), UserDataManege.getInstance().getUserData().getId());
        // each login gets a fresh token
        assertNotEquals(registered.getMobileToken(), UserDataManege.getInstance().getUserData().getMobileToken());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRegisteredUserLogsInBySmsCodeAndMainOpens() {
        UserInfo registered = LocalServer.newUser("13907000001", "pw123456");
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        // Switching to code login must reveal the code field.
        login.findViewById(R.id.rgVerifyLogin).performClick();
        assertTrue(login.findViewById(R.id.etCode).isShown());
        ((EditText) login.findViewById(R.id.etPhone)).setText("13907000001");
        login.findViewById(R.id.tvGetCode).performClick();
        // The server holds a code only after tvGetCode's request arrives, so the test waits for it
        // before typing it in. The code is read for the login purpose.
        LocalServer.waitFor(() -> LocalServer.get().smsCode("13907000001", "login") != null);
        ((EditText) login.findViewById(R.id.etCode)).setText(LocalServer.get().smsCode("13907000001", "login"));
        login.findViewById(R.id.tvLoginBtn).performClick();

        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(registered.getId(), UserDataManege.getInstance().getUserData().getId());
        // the code is used up by the login
        assertNull(LocalServer.get().smsCode("13907000001", "login"));
        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void onFirstStartThePrivacyDialogComesBeforeLogin() {
        UserInfo registered = LocalServer.newUser("13907000002", "pw123456");
        UserDataManege.getInstance().loginOut();
        // first_start true makes the login tap show the privacy dialog instead of logging in.
        PreferUtil.putBoolean("first_start", true);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13907000002");
        ((EditText) login.findViewById(R.id.etPassword)).setText("pw123456");

        // "不同意": no login, and the dialog comes again on the next tap
        login.findViewById(R.id.tvLoginBtn).performClick();
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PromptPrivacyDialog && privacy.isShowing());
        // Declining leaves the user logged out and first_start still true, so the next tap asks
        // again.
        privacy.findViewById(R.id.tv_prompt_cancel).performClick();
        LocalServer.waitFor(() -> true);
        assertFalse(UserDataManege.getInstance().isLogin());
        assertTrue(PreferUtil.getBoolean("first_start", false));

        login.findViewById(R.id.tvLoginBtn).performClick();
        privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy instanceof PromptPrivacyDialog && privacy.isShowing());
        // Confirming goes on to log in with the typed phone and password, with no second tap, and
        // clears first_start.
        privacy.findViewById(R.id.tv_prompt_confirm).performClick();

        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(registered.getId(), UserDataManege.getInstance().getUserData().getId());
        assertFalse(PreferUtil.getBoolean("first_start", true));
        controller.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void theRegisterLinkFollowsTheServersConfig() {
        UserDataManege.getInstance().loginOut();
        // isShowRegist 0 is expected to hide the register link once the screen has asked the
        // server.
        LocalServer.get().setConfig("isShowRegist", 0);
        ActivityController<LoginActivity> controller = null;
        try {
            controller = Robolectric.buildActivity(LoginActivity.class).setup();
            View register = controller.get().findViewById(R.id.tvToRegister);
            LocalServer.waitFor(() -> register.getVisibility() == View.GONE);

            // the config is asked again when the screen comes back
            LocalServer.get().setConfig("isShowRegist", 1);
            // Restarting and resuming the screen makes it ask for the config again, so the link
            // returns once the value is 1.
            controller.pause().stop().restart().resume();
            LocalServer.waitFor(() -> register.getVisibility() == View.VISIBLE);
        } finally {
            // Reset to 1 in finally so later tests see the default. The controller is destroyed
            // only if setup returned one.
            LocalServer.get().setConfig("isShowRegist", 1);
            if (controller != null) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void anEmptyPhoneAWrongPasswordAndAnUnknownPhoneGetTheirMessages() {
        LocalServer.newUser("13907000003", "pw123456");
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        EditText phone = login.findViewById(R.id.etPhone);
        // With an empty phone in code mode, asking for a code gives the phone prompt toast and the
        // login button stays disabled.
        phone.setText("");
        // no phone: the login button stays off, and asking for a code gets the message
        login.findViewById(R.id.rgVerifyLogin).performClick();
        login.findViewById(R.id.tvGetCode).performClick();
        LocalServer.waitFor(() -> "请输入手机号".equals(lastToast()));
        assertFalse(login.findViewById(R.id.tvLoginBtn).isEnabled());

        // Back in password mode, a wrong password gives its own toast and leaves the button
        // enabled for another try.
        login.findViewById(R.id.rgPasswordLogin).performClick();
        phone.setText("13907000003");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong999");
        login.findViewById(R.id.tvLoginBtn).performClick();
        LocalServer.waitFor(() -> "密码错误".equals(lastToast()));
        assertTrue(login.findViewById(R.id.tvLoginBtn).isEnabled());

        // A number with no account gets a different failure message. After all three failures
        // nobody is logged in and no activity was started.
        phone.setText("13907000099");
        login.findViewById(R.id.tvLoginBtn).performClick();
        LocalServer.waitFor(() -> "登录失败,请使用王者直播账号登录".equals(lastToast()));

        assertFalse(UserDataManege.getInstance().isLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
