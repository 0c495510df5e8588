/*
 * Drives start-up through LaunchActivity and checks where it sends a logged-out user and where it
 * sends a logged-in one. Login state lives in the UserDataManege singleton, so each test sets that
 * state before building LaunchActivity. The test reads the Intent that LaunchActivity asked to
 * start and builds the target activity with that same Intent. On the main screen, each tab is
 * clicked in turn, and the shown helper checks that the click leaves exactly one visible fragment
 * of the expected class.
 */
package com.ixvodor.hichat88.function.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.conversation.ConversationFragment;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.main.TabDiscountFragment;
import com.ixvodor.hichat88.function.main.comment.CommentFragment;
import com.ixvodor.hichat88.function.main.tabexchange.TabRedemptionCenterFragment;
import com.ixvodor.hichat88.function.main.tabhome.TabMainFragment;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        // Touches the shared LocalServer once before any test in the class runs, so both tests
        // find it in place.
        LocalServer.get();
    }

    @Test
    public void nobodyLoggedInGetsTheLoginScreen() {
        // Clearing the stored user first keeps the routing independent of anything an earlier test
        // left in the singleton.
        UserDataManege.getInstance().loginOut();
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        // Robolectric does not start the next activity itself, so its Intent is taken from
        // LaunchActivity's shadow and then built by hand.
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, next).setup();
        assertTrue(login.get().findViewById(R.id.etPhone).isShown());
        assertTrue(login.get().findViewById(R.id.tvLoginBtn).isShown());
        login.pause().stop().destroy();
    }

    @Test
    public void aLoggedInUserGetsMainWhereEachTabShowsItsFragment() {
        // A fresh user registered on the server and stored as the current user is what makes
        // LaunchActivity route to MainActivity.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13800000001", "pw123456"));
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        // Before any tab is clicked, the conversation fragment is the one showing.
        assertEquals(ConversationFragment.class, shown(main));
        // tabs and fragments are parallel arrays: clicking tabs[i] must leave fragments[i] as the
        // only visible fragment. The last pair goes back to ConversationFragment, so switching
        // back to an earlier tab is also checked.
        int[] tabs = {R.id.rb_exchange, R.id.rb_main, R.id.rb_comment, R.id.rb_discounts, R.id.rb_index};
        Class<?>[] fragments = {TabRedemptionCenterFragment.class, TabMainFragment.class, CommentFragment.class,
                TabDiscountFragment.class, ConversationFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            assertEquals(fragments[i], shown(main));
        }
        controller.pause().stop().destroy();
        // ChatSocketManage is a singleton, so its socket is closed here to keep it from carrying
        // over to the next test.
        ChatSocketManage.getInstance().closeSocket();
    }

    /**
     * Flushes pending fragment transactions so the last click has taken effect, then returns the
     * class of the single visible fragment. Returns null if none is visible.
     */
    private static Class<?> shown(MainActivity main) {
        main.getSupportFragmentManager().executePendingTransactions();
        Class<?> shown = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // A second visible fragment fails here, because shown was already set by the first
                // one.
                assertEquals(null, shown);
                shown = fragment.getClass();
            }
        }
        return shown;
    }
}
