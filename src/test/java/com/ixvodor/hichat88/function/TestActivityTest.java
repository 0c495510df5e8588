/*
 * Drives the login screen's environment picker into TestActivity with Robolectric, against the
 * shared LocalServer. LocalServer is obtained once per class, its preload is refreshed before each
 * test, and the user is logged out after each one. The test stores environment 8 and opens the
 * login screen. It taps the environment entry and opens TestActivity from the intent that tap
 * started. It then switches to environment 3 and checks the stored preference, the hosts and a
 * live API call. At the end it restores environment 8 and the host.
 */
package com.ixvodor.hichat88.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.evnetor.baseframe.network.bean.TDataBean;
import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.AppConfig;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.network.Constants;
import com.ixvodor.hichat88.network.HttpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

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
    public void anEnvironmentPickedFromTheLoginScreenIsStoredAndTheHostsStayLocal() {
        // Starts logged out, the same state the @After hook leaves, whatever earlier tests did.
        UserDataManege.getInstance().loginOut();
        // Storing 8 first gives the page a known value, so the rb8 check below shows that the page
        // reads the stored environment.
        PreferUtil.putInt("envConfig", 8);
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        login.get().findViewById(R.id.tvEnv).performClick();
        // The intent the tvEnv click started; building TestActivity from it keeps whatever extras
        // the login screen put on it.
        Intent next = shadowOf(login.get()).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<TestActivity> controller = Robolectric.buildActivity(TestActivity.class, next).setup();
        TestActivity test = controller.get();
        try {
            // the stored environment is checked when the page opens
            assertTrue(((RadioButton) test.findViewById(R.id.rb8)).isChecked());
            test.findViewById(R.id.rb3).performClick();
            test.findViewById(R.id.tv_ok).performClick();

            assertTrue(test.isFinishing());
            assertEquals(3, PreferUtil.getInt("envConfig", 0));
            // Picking environment 3 still leaves both the HTTP and socket hosts on the local
            // server.
            assertEquals(LocalServer.get().httpBase(), Constants.APP_HOST);
            assertEquals(LocalServer.get().socketUrl(), Constants.SOCKET_URL);
            // the rebuilt api still reaches the local server
            TDataBean<AppConfig> config = HttpUtil.getInstance().getHttpApi().getLoginAccountConfig().blockingFirst();
            assertEquals(0, config.getCode());
        } finally {
            // Puts back environment 8 before calling changeHost, so later tests see the value this
            // test found.
            PreferUtil.putInt("envConfig", 8);
            HttpUtil.getInstance().changeHost();
            // These run in finally, so a failed assertion still tears down both activities.
            controller.pause().stop().destroy();
            login.pause().stop().destroy();
        }
    }
}
