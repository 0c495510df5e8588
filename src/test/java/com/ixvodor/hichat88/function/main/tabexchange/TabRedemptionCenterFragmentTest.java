/*
 * Checks the exchange centre fragment, hosted in DecorateActivity the way its callers open it. Two
 * tasks are seeded: one pays 5 diamonds (rewardType 3) and one pays 1 lottery ticket (rewardType
 * 2). The test claims the diamond task and waits for its button to show the claimed state. It then
 * asks exchange/info for this month and expects monthRewardAmount 5. Finally it claims the ticket
 * task and waits for the month's lottery summary to read 1. Rows are found by scanning every
 * RecyclerView with id recyclerview_list in the window and matching a shown task name exactly.
 */
package com.ixvodor.hichat88.function.main.tabexchange;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;


@RunWith(RobolectricTestRunner.class)
public class TabRedemptionCenterFragmentTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** The exchange centre (in DecorateActivity, as its callers open it) lists the month's tasks; applying for a complete one grants its reward, and the summary above counts a claimed ticket. */
    @Test
    public void applyingForACompleteTaskGrantsItsReward() {
        LocalServer.get().addTask("{\"taskClassify\":\"1\",\"taskName\":\"t8 task\",\"taskCatName\":\"t8\",\"taskAmount\":0,"
                + "\"taskNums\":0,\"rewardType\":3,\"rewardAmount\":\"5\"}");
        LocalServer.get().addTask("{\"taskClassify\":\"1\",\"taskName\":\"t8 ticket\",\"taskCatName\":\"t8\",\"taskAmount\":0,"
                + "\"taskNums\":0,\"rewardType\":2,\"rewardAmount\":\"1\"}");
        UserInfo me = LocalServer.newUser("13908000051", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                        .putExtra(DecorateActivity.FRAGMENT_CLASS, TabRedemptionCenterFragment.class)).setup();
        FragmentActivity screen = controller.get();

        // The task list loads asynchronously, so the row must appear before its button is read.
        LocalServer.waitFor(() -> task(screen, "t8 task") != null);
        TextView receive = task(screen, "t8 task").findViewById(R.id.tvTaskReceive);
        // Before a claim, the button shows the reward kind rather than a claimed state.
        assertEquals("钻石奖励", receive.getText().toString());
        receive.performClick();
        // The row is looked up again on every poll, because rebinding after the claim may replace
        // the view. The null check comes first so the cast and findViewById never run on a missing
        // row.
        LocalServer.waitFor(() -> task(screen, "t8 task") != null
                && "已领取".contentEquals(((TextView) task(screen, "t8 task").findViewById(R.id.tvTaskReceive)).getText()));
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        // The month string uses the same yyyy-MM form the screen works with. The value 5 equals
        // the diamond task's rewardAmount.
        assertEquals(5, post(me, "exchange/info", "{\"month\":\"" + month + "\"}").getAsJsonObject("data")
                .get("monthRewardAmount").getAsInt());

        task(screen, "t8 ticket").findViewById(R.id.tvTaskReceive).performClick();
        TextView tickets = screen.findViewById(R.id.tvMonthLuckDraw);
        // The summary counts the single ticket from rewardAmount "1".
        LocalServer.waitFor(() -> "1".contentEquals(tickets.getText()));    // the summary reloads after the claim

        controller.pause().stop().destroy();
    }

    /** The task row of that name in the shown list, or null. */
    private static View task(FragmentActivity screen, String name) {
        View root = screen.getWindow().getDecorView();
        // Several pages can reuse the same list id, so every such list is collected and only a
        // shown tvTaskInfo counts.
        java.util.ArrayList<View> lists = new java.util.ArrayList<>();
        collect(root, lists);
        for (View v : lists) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView info = list.getChildAt(i).findViewById(R.id.tvTaskInfo);
                // contentEquals requires the whole name to match, so "t8 task" does not match "t8
                // ticket".
                if (info != null && info.isShown() && name.contentEquals(info.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        return null;
    }

    private static void collect(View view, java.util.List<View> into) {
        // A matching list is still descended into, so any nested lists with the same id are
        // collected too.
        if (view instanceof RecyclerView && view.getId() == R.id.recyclerview_list) {
            into.add(view);
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), into);
            }
        }
    }

    /**
     * A thin wrapper over LocalServer.rest that returns the parsed JSON response.
     */
    private static JsonObject post(UserInfo user, String path, String json) {
        return LocalServer.rest(user, path, json);
    }
}
