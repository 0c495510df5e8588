/*
 * Tests the discounts tab of MainActivity against notices held by LocalServer. The test builds one
 * server tab with two child categories, each holding one notice, then switches to the tab and
 * selects it. It checks that the list shows the first category's notice and its status label, that
 * tapping the second chip replaces the list, and that tapping a notice starts the web view with a
 * URL carrying that notice's id. The tab and item helpers return null until the matching view is
 * laid out, which LocalServer.waitFor polls on.
 */
package com.ixvodor.hichat88.function.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.view.ActivityLinksWebViewActivity;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabDiscountFragmentTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** A server tab lists the notices of its first category, a chip switches category, an item opens its web page. */
    @Test
    public void tabsAndCategoriesListTheServersNotices() {
        // 80801 is given 0 as its last argument and becomes the tab; 80802 and 80803 give 80801
        // there and become its chips.
        LocalServer.get().addNoticeCategory(80801, "t8 tab", null, 0);
        LocalServer.get().addNoticeCategory(80802, "t8 first", null, 80801);
        LocalServer.get().addNoticeCategory(80803, "t8 second", null, 80801);
        // The returned id is kept to check the detail URL at the end; noticeStatus 1 is expected
        // to show as the status label asserted below.
        int first = LocalServer.get().addNotice("{\"title\":\"t8 offer one\",\"categoryId\":80802,\"noticeStatus\":1}");
        LocalServer.get().addNotice("{\"title\":\"t8 offer two\",\"categoryId\":80803,\"noticeStatus\":2}");
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000031", "pw123456"));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup();
        MainActivity main = controller.get();
        // The bottom bar's discounts button swaps in the fragment; executing pending transactions
        // makes its views findable at once.
        main.findViewById(R.id.rb_discounts).performClick();
        main.getSupportFragmentManager().executePendingTransactions();

        TabLayout tabs = main.findViewById(R.id.tab);
        // Tabs come from the server asynchronously, so the test waits until the named one appears.
        LocalServer.waitFor(() -> tab(tabs, "t8 tab") != null);
        tab(tabs, "t8 tab").select();
        RecyclerView content = main.findViewById(R.id.rvContent);
        LocalServer.waitFor(() -> item(content, R.id.tvPlatformName, "t8 offer one") != null);
        // The status label expected for a notice with noticeStatus 1.
        assertEquals("进行中", ((TextView) item(content, R.id.tvPlatformName, "t8 offer one").findViewById(R.id.tvStatus)).getText().toString());

        RecyclerView chips = main.findViewById(R.id.rvCondition);
        // The chips load with the tab, so they are waited for before one is tapped.
        LocalServer.waitFor(() -> item(chips, R.id.tvTagName, "t8 second") != null);
        GroupRest.click(item(chips, R.id.tvTagName, "t8 second"));
        LocalServer.waitFor(() -> item(content, R.id.tvPlatformName, "t8 offer two") != null);
        // Switching category replaces the list instead of appending to it, so the first offer must
        // be gone.
        assertEquals(null, item(content, R.id.tvPlatformName, "t8 offer one"));

        GroupRest.click(item(chips, R.id.tvTagName, "t8 first"));
        LocalServer.waitFor(() -> item(content, R.id.tvPlatformName, "t8 offer one") != null);
        GroupRest.click(item(content, R.id.tvPlatformName, "t8 offer one"));
        // Tapping a notice starts the web view directly from MainActivity.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityLinksWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The URL carries URL-encoded JSON; %22noticeId%22%3A is the encoded form of "noticeId":
        // followed by the id, e.g. id 7 gives ...%22noticeId%22%3A7. The URL itself is the failure
        // message.
        assertTrue(web.getStringExtra("url"), web.getStringExtra("url").contains("details-discount?param=")
                && web.getStringExtra("url").contains("%22noticeId%22%3A" + first));

        controller.pause().stop().destroy();
        // Closes the chat socket that MainActivity opened, so the next test starts without it.
        ChatSocketManage.getInstance().closeSocket();
    }

    /**
     * Matches on the tvTabName text in each tab's custom view, so every tab must have a custom
     * view containing that id; returns null when no tab matches.
     */
    private static TabLayout.Tab tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TextView text = tabs.getTabAt(i).getCustomView().findViewById(R.id.tvTabName);
            if (name.contentEquals(text.getText())) {
                return tabs.getTabAt(i);
            }
        }
        return null;
    }

    /**
     * Checks only children attached at the moment, so rows off the screen are not found; rows
     * without the id are skipped, and null is returned when none match.
     */
    private static View item(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
