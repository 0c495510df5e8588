/*
 * Drives the forgot-password flow end to end under Robolectric against the shared LocalServer.
 * Each test reaches ForgetPwdActivity through the login screen's link with fromLogin, asks for a
 * code, reads the code the server recorded and fills the form. Success is judged by the next
 * started activity, by the user UserDataManege holds and by a later login with the old password
 * that must fail. Refusals are judged by the last toast and by nobody being logged in.
 */
package com.ixvodor.hichat88.function.login.forgetpwd;

import static com.ixvodor.hichat88.LocalServer.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    @BeforeClass
    public static void server() {
        // Touches the shared server once for the class, so it is in place before any test sends a
        // request.
        LocalServer.get();
    }

    @Before
    public void freshPreload() {
        LocalServer.freshPreload();
    }

    @After
    public void logOut() {
        // UserDataManege is reached through getInstance, so a session left by one test would
        // otherwise carry into the next.
        UserDataManege.getInstance().loginOut();
    }

    /** Login's forgot-password link with this phone typed on the login screen. */
    private static ActivityController<ForgetPwdActivity> fromLogin(String phone) {
        // Clears any session and the first_start flag before LoginActivity is built, so the login
        // screen is the one this helper drives.
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.etPhone)).setText(phone);
        // Under Robolectric the click only records the Intent; the helper pops it and builds the
        // target itself, so extras set by the login screen arrive as the app would pass them.
        login.get().findViewById(R.id.tvForgetPwd).performClick();
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(ForgetPwdActivity.class.getName(), next.getComponent().getClassName());
        // The login screen is torn down before the next one is built, so only one screen of the
        // flow is alive at a time.
        login.pause().stop().destroy();
        return Robolectric.buildActivity(ForgetPwdActivity.class, next).setup();
    }

    @Test
    public void aNewPasswordSetBySmsCodeLogsIn() {
        UserInfo registered = LocalServer.newUser("13907000021", "old12345");
        ActivityController<ForgetPwdActivity> controller = fromLogin("13907000021");
        ForgetPwdActivity forget = controller.get();
        // The phone typed on the login screen is carried into the forgot-password form.
        assertEquals("13907000021", ((EditText) forget.findViewById(R.id.etPhone)).getText().toString());

        forget.findViewById(R.id.tvGetCode).performClick();
        // The code is requested asynchronously; waitFor polls until the server has stored a code
        // for this phone under the "retrieve" purpose, and the test then types that same code.
        LocalServer.waitFor(() -> LocalServer.get().smsCode("13907000021", "retrieve") != null);
        ((EditText) forget.findViewById(R.id.etCode)).setText(LocalServer.get().smsCode("13907000021", "retrieve"));
        ((EditText) forget.findViewById(R.id.etPasswordFirst)).setText("new12345");
        ((EditText) forget.findViewById(R.id.etPasswordAgain)).setText("new12345");
        forget.findViewById(R.id.tvComplete).performClick();

        // peek leaves the Intent in place, so the get on the next line can still read it.
        LocalServer.waitFor(() -> shadowOf(forget).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(forget).getNextStartedActivity().getComponent().getClassName());
        // Resetting the password also logs in, and it logs in as the account created at the top of
        // the test.
        assertEquals(registered.getId(), UserDataManege.getInstance().getUserData().getId());
        controller.pause().stop().destroy();
        // Completing the reset opened the chat socket; it is closed so the next login starts
        // without it.
        ChatSocketManage.getInstance().closeSocket();

        // the server now holds the new password: the login screen logs in with it, not the old one
        UserDataManege.getInstance().loginOut();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.etPhone)).setText("13907000021");
        ((EditText) login.get().findViewById(R.id.etPassword)).setText("old12345");
        login.get().findViewById(R.id.tvLoginBtn).performClick();
        // The test waits until the button is enabled again and takes that as the login answer
        // having arrived, so the checks below do not run too early.
        LocalServer.waitFor(() -> login.get().findViewById(R.id.tvLoginBtn).isEnabled());
        // With the old password refused, no screen is started and no session exists.
        assertNull(shadowOf(login.get()).getNextStartedActivity());
        assertFalse(UserDataManege.getInstance().isLogin());
        login.pause().stop().destroy();
    }

    @Test
    public void twoDifferentPasswordsAreRefused() {
        LocalServer.newUser("13907000022", "old12345");
        ActivityController<ForgetPwdActivity> controller = fromLogin("13907000022");
        ForgetPwdActivity forget = controller.get();
        forget.findViewById(R.id.tvGetCode).performClick();
        LocalServer.waitFor(() -> LocalServer.get().smsCode("13907000022", "retrieve") != null);
        ((EditText) forget.findViewById(R.id.etCode)).setText(LocalServer.get().smsCode("13907000022", "retrieve"));
        ((EditText) forget.findViewById(R.id.etPasswordFirst)).setText("new12345");
        ((EditText) forget.findViewById(R.id.etPasswordAgain)).setText("new54321");
        forget.findViewById(R.id.tvComplete).performClick();

        // The toast is read straight after the click with no wait, so the mismatch is caught
        // before any request is sent.
        assertEquals("两次输入的密码不一致", lastToast());
        assertFalse(UserDataManege.getInstance().isLogin());
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnknownPhoneGetsNoCodeAndAnEmptyCodeIsRefused() {
        ActivityController<ForgetPwdActivity> controller = fromLogin("13907000029");
        ForgetPwdActivity forget = controller.get();
        forget.findViewById(R.id.tvGetCode).performClick();
        // A phone the server does not know gets a refusal toast, and no code is stored for it.
        LocalServer.waitFor(() -> "该手机号未注册".equals(lastToast()));
        assertNull(LocalServer.get().smsCode("13907000029", "retrieve"));

        // spaces only: the button is on, the trimmed code is empty
        ((EditText) forget.findViewById(R.id.etCode)).setText("  ");
        ((EditText) forget.findViewById(R.id.etPasswordFirst)).setText("new12345");
        ((EditText) forget.findViewById(R.id.etPasswordAgain)).setText("new12345");
        // The button only looks at whether the fields have text, so spaces enable it; the trimmed
        // code is what gets refused.
        assertTrue(forget.findViewById(R.id.tvComplete).isEnabled());
        forget.findViewById(R.id.tvComplete).performClick();
        // The refusal is waited for, so it arrives asynchronously rather than straight after the
        // click.
        LocalServer.waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(UserDataManege.getInstance().isLogin());
        controller.pause().stop().destroy();
    }
}
