/*
 * Checks the country-code picker as reached from the login screen. The login screen starts the
 * picker for a result with request code 1000. The picker saves the chosen code and name to
 * preferences and finishes with RESULT_OK, and the login screen shows the code once the result is
 * delivered by hand through the shadow. A second opening confirms that exactly one row, the saved
 * one, carries the check mark.
 */
package com.ixvodor.hichat88.function.login.countrycode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.PreferUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.login.LoginActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CountryCodeActivityTest {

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
    public void aCountryPickedFromTheLoginScreenIsShownAndKept() {
        UserDataManege.getInstance().loginOut();
        // An empty country_code stands for no choice kept, which leads the picker to save +86 on
        // opening.
        PreferUtil.putString("country_code", "");
        ActivityController<LoginActivity> loginController = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = loginController.get();
        login.findViewById(R.id.tvAreaCode).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(1000, forResult.requestCode);

        ActivityController<CountryCodeActivity> controller = Robolectric.buildActivity(CountryCodeActivity.class, forResult.intent).setup();
        CountryCodeActivity codes = controller.get();
        RecyclerView list = codes.findViewById(R.id.recycleview);
        // Unfiltered, the picker lists 6 entries; the search text then narrows them to one.
        assertEquals(6, list.getAdapter().getItemCount());
        // nothing kept yet: +86 is taken and saved
        assertEquals("+86", PreferUtil.getString("country_code", ""));

        ((EditText) codes.findViewById(R.id.etSearchCode)).setText("香港");
        assertEquals(1, list.getAdapter().getItemCount());
        // The row's view holder exists only after layout, so the test waits for it before
        // clicking.
        LocalServer.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        assertTrue(codes.isFinishing());
        assertEquals("+852", PreferUtil.getString("country_code", ""));
        assertEquals("中国香港", PreferUtil.getString("country_name", ""));
        // Robolectric does not pass results between separately built activities, so the picker's
        // result code and intent are handed to the login screen by hand.
        shadowOf(login).receiveResult(forResult.intent, shadowOf(codes).getResultCode(), shadowOf(codes).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(codes).getResultCode());
        assertEquals("+852", ((TextView) login.findViewById(R.id.tvAreaCode)).getText().toString());
        controller.pause().stop().destroy();

        // opened again, the kept choice carries the check mark
        ActivityController<CountryCodeActivity> again = Robolectric.buildActivity(CountryCodeActivity.class, forResult.intent).setup();
        RecyclerView list2 = again.get().findViewById(R.id.recycleview);
        ((EditText) again.get().findViewById(R.id.etSearchCode)).setText("中国");
        // This search matches three entries. The loop checks every row and expects exactly one
        // visible check mark, on the +852 row.
        assertEquals(3, list2.getAdapter().getItemCount());
        LocalServer.waitFor(() -> list2.findViewHolderForAdapterPosition(2) != null);
        int checked = 0;
        for (int i = 0; i < 3; i++) {
            View row = list2.findViewHolderForAdapterPosition(i).itemView;
            if (row.findViewById(R.id.iv_search_country_hook).getVisibility() == View.VISIBLE) {
                checked++;
                assertEquals("+852", ((TextView) row.findViewById(R.id.tv_search_country_code)).getText().toString());
            }
        }
        assertEquals(1, checked);
        again.pause().stop().destroy();
        loginController.pause().stop().destroy();
        // Restores the preference, since it outlives the test.
        PreferUtil.putString("country_code", "+86");
    }
}
