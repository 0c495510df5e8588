package com.ixvodor.hichat88.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Test
    public void aRegisteredUserLogsInByPasswordAndMainOpens() {
        UserInfo registered = LocalServer.newUser("13800000002", "pw123456");
        UserDataManege.getInstance().loginOut();
        PreferUtil.putBoolean("first_start", false);
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();

        ((EditText) login.findViewById(R.id.etPhone)).setText("13800000002");
        ((EditText) login.findViewById(R.id.etPassword)).setText("pw123456");
        login.findViewById(R.id.tvLoginBtn).performClick();

        LocalServer.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(UserDataManege.getInstance().isLogin());
        assertEquals(registered.getId(), UserDataManege.getInstance().getUserData().getId());
        // each login gets a fresh token
        assertNotEquals(registered.getMobileToken(), UserDataManege.getInstance().getUserData().getMobileToken());
        controller.pause().stop().destroy();
    }
}
