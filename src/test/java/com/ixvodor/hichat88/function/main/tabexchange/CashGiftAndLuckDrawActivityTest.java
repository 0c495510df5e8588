/*
 * Tests the month's reward lists reached from the exchange centre's month card. Two tasks are
 * seeded: one whose reward is lottery tickets (rewardType 2, amount 3) and one whose reward is
 * diamonds (rewardType 3, amount 4). The user applies for both for the current month through
 * GroupRest. The centre is then opened in DecorateActivity and the lottery entry is tapped, then
 * the cash-gift entry, and each list must show only its own kind. centre and list hold the live
 * controllers, and the @After hook destroys them even when an assertion fails.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.MineFixture;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The month's lottery tickets and diamonds won by tasks, opened from the exchange centre's month card. */
@RunWith(RobolectricTestRunner.class)
public class CashGiftAndLuckDrawActivityTest {

    /**
     * openFromMonthCard overwrites both fields, so a pair must be destroyed before the next open;
     * close destroys whatever pair is left.
     */
    private ActivityController<DecorateActivity> centre;
    private ActivityController<?> list;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        destroy(centre, list);
    }

    /**
     * The task is given zero amount and zero count, and its rewardAmount is sent as a string. The
     * id that addTask returns is what activityApply needs.
     */
    private static String task(String name, int rewardType, int amount) {
        return LocalServer.get().addTask("{\"taskClassify\":\"1\",\"taskName\":\"" + name + "\",\"taskCatName\":\"t13\",\"taskAmount\":0,"
                + "\"taskNums\":0,\"rewardType\":" + rewardType + ",\"rewardAmount\":\"" + amount + "\"}");
    }

    /** The first shown view of this id under root. */
    private static View shown(View root, int id) {
        // A view only matches while it is shown, meaning it and all its ancestors are visible and
        // it is attached. This skips hidden copies of the same id on other pages. The search is
        // depth-first, checking a view before its children.
        if (root.getId() == id && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = shown(((ViewGroup) root).getChildAt(i), id);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The exchange centre as its callers open it, then a tap on the month card's entry. */
    private void openFromMonthCard(int entry) {
        centre = Robolectric.buildActivity(DecorateActivity.class, new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, TabRedemptionCenterFragment.class)).setup();
        View root = centre.get().getWindow().getDecorView();
        // The card's entries may become visible only after loading, so the tap waits for a shown
        // one.
        LocalServer.waitFor(() -> shown(root, entry) != null);
        list = MineFixture.open(centre.get(), shown(root, entry));
        // This guards that the tap opened the rewards list and not some other screen.
        assertTrue(list.get() instanceof CashGiftAndLuckDrawActivity);
    }

    @Test
    public void ticketsAndDiamondsWonThisMonthAreListed() {
        // The "yyyy-MM" pattern gives a four-digit year, a dash and a two-digit month, the same
        // form that activityApply receives below.
        String thisMonth = new SimpleDateFormat("yyyy-MM").format(new Date());
        String ticketTask = task("t13 抽奖任务", 2, 3);
        String diamondTask = task("t13 钻石任务", 3, 4);
        UserInfo user = LocalServer.newUser("13913000601", "pw123456");
        UserDataManege.getInstance().updateUserData(user);
        GroupRest.call(user, "exchange/activityApply", "taskId", ticketTask, "month", thisMonth);
        GroupRest.call(user, "exchange/activityApply", "taskId", diamondTask, "month", thisMonth);

        openFromMonthCard(R.id.llLuckDraw);
        View tickets = list.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(tickets).contains("t13 抽奖任务"));
        assertTrue(texts(tickets).stream().anyMatch(t -> t.contains(" 至 " + thisMonth)));   // usable until the month's end
        // The first pair is destroyed before the second open reassigns the fields.
        destroy(list, centre);

        openFromMonthCard(R.id.llCashGift);
        View diamonds = list.get().getWindow().getDecorView();
        LocalServer.waitFor(() -> texts(diamonds).contains("t13 钻石任务"));
        // "4钻石" is the diamond task's amount of 4 followed by its unit.
        assertTrue(texts(diamonds).contains("4钻石"));
        // The ticket task must be absent from the diamond list, so the two lists are filtered by
        // reward type.
        assertFalse(texts(diamonds).contains("t13 抽奖任务"));
        // The user is new, and only the diamond task gives diamonds, so a balance of 4 shows that
        // applying credited exactly that reward.
        assertEquals("4", GroupRest.call(user, "mobile/account/myselfInfo").getAsJsonObject().get("diamonds").getAsString());
    }
}
