/*
 * Drives registration under Robolectric from the login screen's register link through both steps
 * against the shared LocalServer. secondStep walks login, then step one with a platform choice,
 * then builds step two; each test then types a phone, asks for a code, reads the code the server
 * stored and registers. Success is judged by MainActivity starting and by the session
 * UserDataManege holds. Refusals are judged by toasts, by the server's stored code and by no
 * screen starting.
 */
package com.ixvodor.hichat88.function.login.register;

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
public class RegisterTest {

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

    /** Login's register link, a platform on step one, then step two as the user fills it in. */
    private static ActivityController<RegisterSecondStepActivity> secondStep(int platformButton) {
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        ((EditText) login.get().findViewById(R.id.etPhone)).setText("");
        login.get().findViewById(R.id.tvToRegister).performClick();
        // Under Robolectric the click only records the Intent; it is popped here and used to build
        // step one.
        Intent toFirst = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(RegisterFirstStepActivity.class.getName(), toFirst.getComponent().getClassName());

        ActivityController<RegisterFirstStepActivity> first = Robolectric.buildActivity(RegisterFirstStepActivity.class, toFirst).setup();
        // no platform chosen: no next step
        assertFalse(first.get().findViewById(R.id.tvNextStep).isEnabled());
        // Choosing a platform is what enables the next-step button that was off just above.
        first.get().findViewById(platformButton).performClick();
        first.get().findViewById(R.id.tvNextStep).performClick();
        Intent toSecond = shadowOf(first.get()).getNextStartedActivity();
        assertEquals(RegisterSecondStepActivity.class.getName(), toSecond.getComponent().getClassName());
        first.pause().stop().destroy();
        login.pause().stop().destroy();
        // Both earlier screens are destroyed first, so step two is the only live screen the test
        // drives.
        return Robolectric.buildActivity(RegisterSecondStepActivity.class, toSecond).setup();
    }

    @Test
    public void aNewUserRegistersInTwoStepsAndMainOpens() {
        // Choosing rb_ht here is what yields source 2 in the assertion further down.
        ActivityController<RegisterSecondStepActivity> controller = secondStep(R.id.rb_ht);
        RegisterSecondStepActivity second = controller.get();
        ((EditText) second.findViewById(R.id.etPhone)).setText("13907000011");
        second.findViewById(R.id.tvGetCode).performClick();
        // The code is sent asynchronously; waitFor polls until the server has stored one for this
        // phone under the "register" purpose.
        LocalServer.waitFor(() -> LocalServer.get().smsCode("13907000011", "register") != null);
        ((EditText) second.findViewById(R.id.etCode)).setText(LocalServer.get().smsCode("13907000011", "register"));
        ((EditText) second.findViewById(R.id.etNickName)).setText("新用户七");
        ((EditText) second.findViewById(R.id.etPassword)).setText("pw123456");
        second.findViewById(R.id.tvRegister).performClick();

        // peek waits without consuming the Intent that the next line reads.
        LocalServer.waitFor(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        // the app is logged in as the account the server now holds
        UserInfo user = UserDataManege.getInstance().getUserData();
        assertTrue(UserDataManege.getInstance().isLogin());
        assertEquals("13907000011", user.getPhone());
        assertEquals("新用户七", user.getNickName());
        assertEquals(2, user.getSource());
        controller.pause().stop().destroy();
        // Registering logged in and opened the chat socket; it is closed so later tests start
        // without it.
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void aTakenPhoneAndAShortPasswordAreRefused() {
        // The phone is registered on the server first, so step two must refuse to send it a code.
        LocalServer.newUser("13907000012", "pw123456");
        ActivityController<RegisterSecondStepActivity> controller = secondStep(R.id.rb_wz);
        RegisterSecondStepActivity second = controller.get();
        ((EditText) second.findViewById(R.id.etPhone)).setText("13907000012");
        second.findViewById(R.id.tvGetCode).performClick();
        LocalServer.waitFor(() -> "该手机号已注册".equals(lastToast()));
        // The refused phone gets no stored code, which shows the request was refused on the
        // server.
        assertNull(LocalServer.get().smsCode("13907000012", "register"));

        ((EditText) second.findViewById(R.id.etPhone)).setText("13907000013");
        second.findViewById(R.id.tvGetCode).performClick();
        LocalServer.waitFor(() -> LocalServer.get().smsCode("13907000013", "register") != null);
        ((EditText) second.findViewById(R.id.etCode)).setText(LocalServer.get().smsCode("13907000013", "register"));
        ((EditText) second.findViewById(R.id.etNickName)).setText("短密码");
        ((EditText) second.findViewById(R.id.etPassword)).setText("pw1");
        second.findViewById(R.id.tvRegister).performClick();
        LocalServer.waitFor(() -> "密码长度不足6位".equals(lastToast()));
        // nothing was sent: the code is still unused and nobody is logged in
        assertTrue(LocalServer.get().smsCode("13907000013", "register") != null);
        assertFalse(UserDataManege.getInstance().isLogin());
        // After the short-password refusal no screen is started.
        assertNull(shadowOf(second).getNextStartedActivity());
        controller.pause().stop().destroy();
    }
}
