/*
 * Checks that touching the left tab of the redemption centre's segment control switches the
 * MonthFragment to the previous month. The expected value is today's calendar moved back one month
 * and formatted as yyyy-MM. The test waits until the fragment's getMonth returns that value.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import android.view.MotionEvent;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class RedemptionCenterActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Tapping the previous-month tab switches the month card, so its lists and links ask for that month. */
    @Test
    public void thePreviousMonthTabSwitchesTheMonthShown() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000192", "pw123456"));
        ActivityController<RedemptionCenterActivity> controller = Robolectric.buildActivity(RedemptionCenterActivity.class).setup();
        RedemptionCenterActivity centre = controller.get();
        // The fragment in R.id.content is captured before the touch, so the same instance's month
        // is checked afterwards.
        MonthFragment month = (MonthFragment) centre.getSupportFragmentManager().findFragmentById(R.id.content);
        Calendar previous = Calendar.getInstance();
        // Calendar.add also adjusts the year, so going back from January gives December of the
        // year before.
        previous.add(Calendar.MONTH, -1);
        String expected = new SimpleDateFormat("yyyy-MM").format(previous.getTime());

        // Only an ACTION_DOWN is sent and no ACTION_UP, so the test relies on the down event alone
        // switching the tab.
        centre.findViewById(R.id.segment).onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));  // the left tab
        LocalServer.waitFor(() -> expected.equals(month.getMonth()));
        controller.pause().stop().destroy();
    }
}
