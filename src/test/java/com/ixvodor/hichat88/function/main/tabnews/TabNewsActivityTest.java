/*
 * Tests the news screen. Each notice category from the server becomes a tab in the TabLayout,
 * paired with a ViewPager page that lists that category's notices. The test seeds two categories
 * and one notice in the first. It waits for both tabs, selects "t15 sports" and checks the pager
 * follows. It then finds the notice on the page currently shown, checks its category tag and taps
 * it. The tap must open BaseWebViewActivity with the notice's link as the "url" extra.
 */
package com.ixvodor.hichat88.function.main.tabnews;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.evnetor.baseframe.view.webview.BaseWebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TabNewsActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /**
     * Custom tab views show the name with one space on each side, so "t15 sports" is compared as "
     * t15 sports ". It returns -1 when the tab is absent, which the waitFor condition treats as
     * not loaded yet.
     */
    private static int tab(TabLayout tabs, String name) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ((" " + name + " ").contentEquals(((TextView) tabs.getTabAt(i).getCustomView()).getText())) {
                return i;
            }
        }
        return -1;
    }

    private static View row(RecyclerView list, String title) {
        // The main looper is idled before scanning so pending layout and binding have run. A null
        // list, which current can return, gives null instead of an exception.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_new_title);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void eachCategoryIsATabListingItsNewsWhichOpenTheirPages() {
        LocalServer.get().addNoticeCategory(1501, "t15 sports", "", 0);
        LocalServer.get().addNoticeCategory(1502, "t15 lottery", "", 0);
        // The link is built on the local server's httpBase, so the url extra can be compared
        // exactly.
        String page = LocalServer.get().httpBase() + "pwa/t15-derby";
        LocalServer.get().addNotice("{\"title\":\"t15 derby day\",\"categoryId\":1501,\"categoryName\":\"t15 sports\",\"styleType\":1,"
                + "\"noticeType\":1,\"linkH5\":\"" + page + "\"}");
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000141", "pw123456"));

        // nothing opens it yet: started as registered
        ActivityController<TabNewsActivity> controller = Robolectric.buildActivity(TabNewsActivity.class).setup();
        TabNewsActivity news = controller.get();
        TabLayout tabs = news.findViewById(R.id.tabTypes);
        LocalServer.waitFor(() -> tab(tabs, "t15 sports") >= 0 && tab(tabs, "t15 lottery") >= 0);
        ViewPager pager = news.findViewById(R.id.viewPageNotice);
        tabs.getTabAt(tab(tabs, "t15 sports")).select();
        // Idling lets the tab selection reach the pager before its current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Tab index and page index must be the same number.
        assertEquals(tab(tabs, "t15 sports"), pager.getCurrentItem());

        LocalServer.waitFor(() -> row(current(news), "t15 derby day") != null);
        View derby = row(current(news), "t15 derby day");
        // The category name is shown with a "#" prefix.
        assertEquals("#t15 sports", ((TextView) derby.findViewById(R.id.tv_left_1)).getText().toString());
        derby.performClick();
        Intent web = shadowOf(news).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));
        controller.pause().stop().destroy();
    }

    /** The list of the page shown now. */
    private static RecyclerView current(TabNewsActivity news) {
        ViewPager pager = news.findViewById(R.id.viewPageNotice);
        for (androidx.fragment.app.Fragment f : news.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages can also be resumed and have views, so the visible-hint flag
            // picks out the page that is shown. The first such page with a list wins.
            if (f.isResumed() && f.getView() != null && f.getUserVisibleHint()) {
                RecyclerView list = f.getView().findViewById(R.id.recycleview);
                if (list != null) {
                    return list;
                }
            }
        }
        return null;
    }
}
