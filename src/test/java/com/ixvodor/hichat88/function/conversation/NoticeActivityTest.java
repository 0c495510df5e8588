/*
 * Checks NoticeActivity's tabbed hub and the standalone LqbOfficialActivity mailbox against the
 * local server. Official mails are posted server-side and red-point counts are seeded in
 * preferences before a screen is built directly. The tests then read tab titles and badges from
 * the tabs' custom views, and mail rows through row and contains, which match any TextView inside
 * a row. Mail lists load asynchronously, so every list check runs inside LocalServer.waitFor, and
 * each test destroys its controller at the end.
 */
package com.ixvodor.hichat88.function.conversation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.PreferUtil;
import com.evnetor.baseframe.view.webview.BaseWebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.bean.even.OfficialEvent;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;
import com.ixvodor.hichat88.function.conversation.adapter.LqbOfficialAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.greenrobot.eventbus.EventBus;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /**
     * setup drives the activity through create, start and resume, so the tabs exist when this
     * returns.
     */
    private static ActivityController<NoticeActivity> open() {
        // nothing opens it yet; NoticeActivity.start builds this intent
        return Robolectric.buildActivity(NoticeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)).setup();
    }

    /**
     * Tabs use custom views, so the title comes from their tv_title TextView rather than the tab's
     * own text.
     */
    private static String tabName(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns the badge's visibility constant, which the tests compare with View.VISIBLE or
     * View.INVISIBLE.
     */
    private static int badge(TabLayout tabs, int i) {
        return tabs.getTabAt(i).getCustomView().findViewById(R.id.tb_badge).getVisibility();
    }

    /** A row of a list whose first text view shows this text. */
    static View row(RecyclerView list, String text) {
        // The main looper is idled before the scan, so pending binds appear as children. The
        // method returns null when no attached child contains the text.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search: a TextView matches only on exact text, and a ViewGroup matches if any
     * descendant does. Any other view never matches.
     */
    private static boolean contains(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (contains(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theHubShowsTheOfficialMailsFirstAndRedPointsOnTheOtherTabs() {
        // A fresh user is logged in first, so the mailbox starts with only this test's mail.
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000041", "pw123456"));
        // The mail carries a page on the local server's file path. The click later must forward
        // exactly this URL.
        String page = LocalServer.get().httpBase() + "files/t15-mail.html";
        LocalServer.get().sendOfficialMail("t15 season opens", "the new season", page);
        // The seeded counts drive the badges: 0 for friends keeps tab 1's badge invisible, and 2
        // for groups makes tab 2's visible.
        PreferUtil.putInt("friend_red_point_count", 0);
        PreferUtil.putInt("group_red_point_count", 2);

        ActivityController<NoticeActivity> controller = open();
        NoticeActivity hub = controller.get();
        TabLayout tabs = hub.findViewById(R.id.tabNews);
        // An ordinary account gets all three tabs, in this order.
        assertEquals(3, tabs.getTabCount());
        assertEquals("系统公告", tabName(tabs, 0));
        assertEquals("好友通知", tabName(tabs, 1));
        assertEquals("群通知", tabName(tabs, 2));
        assertEquals(View.INVISIBLE, badge(tabs, 1));
        assertEquals(View.VISIBLE, badge(tabs, 2));

        // the official mailbox lists the mail; a mail with a page opens it
        RecyclerView mails = hub.findViewById(R.id.refresh_rv);
        LocalServer.waitFor(() -> row(mails, "t15 season opens") != null);
        row(mails, "t15 season opens").performClick();
        // The click only queues the intent. Its "url" extra must equal the page passed when the
        // mail was sent.
        Intent web = shadowOf(hub).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        // opening the group tab clears its red point
        tabs.getTabAt(2).select();
        // The check comes right after select, with no wait, so clearing the badge must happen
        // synchronously.
        assertEquals(View.INVISIBLE, badge(tabs, 2));
        controller.pause().stop().destroy();
    }

    @Test
    public void staffHaveNoGroupTab() {
        UserInfo staff = LocalServer.newUser("13915000042", "pw123456");
        // With account type 3 the hub drops the group tab, leaving two tabs with friend notices
        // second.
        staff.setAccountType(3);
        UserDataManege.getInstance().updateUserData(staff);
        ActivityController<NoticeActivity> controller = open();
        TabLayout tabs = controller.get().findViewById(R.id.tabNews);
        assertEquals(2, tabs.getTabCount());
        assertEquals("好友通知", tabName(tabs, 1));
        controller.pause().stop().destroy();
    }

    /** A reload (event 64) of a long mailbox, then a pull for older mails: no mail is listed twice. */
    @Test
    public void pullingAfterAReloadListsNoMailTwice() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000049", "pw123456"));
        // Twenty-five mails exceed the first load of 10 awaited below, so older pages remain for
        // the reload and the pull.
        for (int k = 0; k < 25; k++) {
            LocalServer.get().sendOfficialMail("t15 pile " + k, "text only", null);
        }
        ActivityController<LqbOfficialActivity> controller = Robolectric.buildActivity(LqbOfficialActivity.class).setup();
        RecyclerView mails = controller.get().findViewById(R.id.refresh_rv);
        LocalServer.waitFor(() -> mails.getAdapter().getItemCount() == 10);
        // The reload event is posted on the default EventBus. Afterwards the list must hold more
        // than the first 10.
        EventBus.getDefault().post(new OfficialEvent(64));
        LocalServer.waitFor(() -> mails.getAdapter().getItemCount() > 10);
        // The count after the reload is kept, so the pull must add mails beyond it.
        int reloaded = mails.getAdapter().getItemCount();
        ((SmartRefreshLayout) controller.get().findViewById(R.id.smart_refresh_layout)).autoRefresh();
        LocalServer.waitFor(() -> mails.getAdapter().getItemCount() > reloaded);
        Set<String> titles = new HashSet<>();
        // HashSet.add returns false for a title already seen, and the assertion message names that
        // title.
        for (OfficialMsgBean.DataBean mail : ((LqbOfficialAdapter) mails.getAdapter()).getData()) {
            assertTrue(mail.getTitle(), titles.add(mail.getTitle()));
        }
        controller.pause().stop().destroy();
    }

    @Test
    public void theStandaloneMailboxListsTheSameMails() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13915000043", "pw123456"));
        LocalServer.get().sendOfficialMail("t15 standalone mail", "text only", null);
        ActivityController<LqbOfficialActivity> controller = Robolectric.buildActivity(LqbOfficialActivity.class).setup();
        RecyclerView mails = controller.get().findViewById(R.id.refresh_rv);
        LocalServer.waitFor(() -> row(mails, "t15 standalone mail") != null);
        // no page: a tap opens nothing
        row(mails, "t15 standalone mail").performClick();
        // Drains every queued activity start. None may be the web view, and other starts are
        // allowed.
        for (Intent next; (next = shadowOf(controller.get()).getNextStartedActivity()) != null; ) {
            // (a socket left open elsewhere may be told of the mail too)
            assertNotEquals(BaseWebViewActivity.class.getName(), next.getComponent().getClassName());
        }
        controller.pause().stop().destroy();
    }
}
