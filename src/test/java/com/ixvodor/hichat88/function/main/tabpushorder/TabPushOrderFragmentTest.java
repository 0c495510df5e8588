/*
 * Tests the push-order fragment, hosted in DecorateActivity and opened with the same Intent as
 * described above. The first test sets up an anchor and a viewer in a group the anchor created.
 * The anchor saves and publishes one order for the group, then the viewer opens the screen, waits
 * for the anchor's row and the order's row, and likes the order. The server's list must then
 * report the like. The second test saves 16 orders so a second page exists, stages a failing
 * load-more, and then expects loading more to bring the list to the full published count. Rows are
 * found only in shown rvPushOrder lists, and their text is matched by substring.
 */
package com.ixvodor.hichat88.function.main.tabpushorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * MainActivity opens TabPushOrderFragment on event 211 (GO_PUSH_ORDER) with
 * DecorateActivity.start(this, TabPushOrderFragment.class, null): the same Intent is built here.
 */
@RunWith(RobolectricTestRunner.class)
public class TabPushOrderFragmentTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Anchors and their published orders are listed; a member of the order's group likes it. */
    @Test
    public void anchorsAndOrdersAreListedAndAMemberLikesAnOrder() {
        UserInfo anchor = LocalServer.newUser("13908000071", "pw123456");
        UserInfo viewer = LocalServer.newUser("13908000072", "pw123456");
        // Marking the user as an anchor by numeric id is what puts them in the anchor list the
        // test waits for below.
        LocalServer.get().setAnchor(Integer.parseInt(anchor.getId()), true);
        int group = GroupRest.createGroup(anchor, viewer);
        LocalServer.get().setGroupClass(group, "1", 1);
        // After the path, GroupRest.call takes alternating keys and values. pushGroup is an array
        // of group names.
        GroupRest.call(anchor, "push/order/save", "pushGroup", new String[]{"主播家族群"}, "contest", "t8 cup", "matchAgainst", "t8 match", "playType", 1);
        // The first list entry is this anchor's only saved order.
        JsonObject order = GroupRest.call(anchor, "push/order/listPage", "page", 1, "pageSize", 10).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The checked exception is wrapped because this test method declares no throws clause.
        try {
            LocalServer.get().publishPushOrder(order.get("id").getAsLong());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The viewer becomes the current user before the screen opens, so the like comes from a
        // member of the order's group.
        UserDataManege.getInstance().updateUserData(viewer);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, TabPushOrderFragment.class)
                .putExtra(DecorateActivity.ARGUMENTS, (Bundle) null);
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        DecorateActivity host = controller.get();

        RecyclerView anchors = host.findViewById(R.id.rvAnchorList);
        // The anchor name is matched by substring, so a label that contains "u13908000071" is
        // enough.
        LocalServer.waitFor(() -> row(anchors, R.id.tvAnchorName, "u13908000071") != null);
        LocalServer.waitFor(() -> orderRow(host, "t8 match") != null);
        View row = orderRow(host, "t8 match");
        row.findViewById(R.id.ivLike).performClick();
        // The row is looked up again on every poll, because rebinding after the like may replace
        // the view.
        LocalServer.waitFor(() -> "1".contentEquals(((TextView) orderRow(host, "t8 match").findViewById(R.id.tvLike)).getText()));
        JsonObject seen = GroupRest.call(anchor, "push/order/listPage", "page", 1, "pageSize", 10).getAsJsonObject()
                .getAsJsonArray("list").get(0).getAsJsonObject();
        // The anchor's own list reads back total 1 after the viewer's single like.
        assertEquals(1, seen.get("total").getAsInt());

        controller.pause().stop().destroy();
    }

    /** A load-more of the orders that cannot reach the server ends its spinner; loading more again gets that page. */
    @Test
    public void aFailedLoadMoreOfTheOrdersEndsAndLoadingMoreAgainGetsThatPage() throws Exception {
        UserInfo anchor = LocalServer.newUser("13908000073", "pw123456");
        LocalServer.get().setAnchor(Integer.parseInt(anchor.getId()), true);
        // Sixteen orders are one more than a page of 15, so the second page holds at least one
        // order.
        for (int k = 0; k < 16; k++) {                                       // pages of 15
            GroupRest.call(anchor, "push/order/save", "pushGroup", new String[]{"会员群"}, "contest", "t8 pile " + k);
        }
        // pageSize 16 fetches every saved order in one call, so each can be published.
        for (JsonElement order : GroupRest.call(anchor, "push/order/listPage", "page", 1, "pageSize", 16).getAsJsonObject().getAsJsonArray("list")) {
            LocalServer.get().publishPushOrder(order.getAsJsonObject().get("id").getAsLong());
        }
        // The expected final count is read from the server instead of assumed to be 16.
        int published = GroupRest.call(anchor, "push/order/getAnchorPushOrder", "page", 1, "pageSize", 100, "type", 1)
                .getAsJsonObject().getAsJsonObject("pushOrderList").getAsJsonArray("list").size();  // another test's order too
        UserDataManege.getInstance().updateUserData(anchor);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, TabPushOrderFragment.class)
                .putExtra(DecorateActivity.ARGUMENTS, (Bundle) null);
        ActivityController<DecorateActivity> controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        // Collection reruns on every poll because the list may not exist yet. The first page is
        // complete once it holds 15 items.
        LocalServer.waitFor(() -> {
            lists.clear();
            collect(controller.get().getWindow().getDecorView(), lists);
            return !lists.isEmpty() && lists.get(0).getAdapter().getItemCount() == 15;
        });
        RecyclerView orders = lists.get(0);
        // The cast relies on the list's direct parent being the SmartRefreshLayout.
        SmartRefreshLayout layout = (SmartRefreshLayout) orders.getParent();
        // failedLoadMore stages the failing load-more on this layout. The autoLoadMore after it is
        // the retry, which must grow the list from 15 to published.
        LocalServer.failedLoadMore(layout);
        layout.autoLoadMore();
        LocalServer.waitFor(() -> orders.getAdapter().getItemCount() == published);
        controller.pause().stop().destroy();
    }

    private static View orderRow(DecorateActivity host, String contest) {
        java.util.List<RecyclerView> lists = new java.util.ArrayList<>();
        collect(host.getWindow().getDecorView(), lists);
        for (RecyclerView list : lists) {
            View row = row(list, R.id.tvContest, contest);
            if (row != null) {
                return row;
            }
        }
        return null;
    }

    private static void collect(View view, java.util.List<RecyclerView> into) {
        // Only shown lists count, so lists on pages that are not visible are skipped. lists.get(0)
        // is the first match in depth-first order.
        if (view instanceof RecyclerView && view.getId() == R.id.rvPushOrder && view.isShown()) {
            into.add((RecyclerView) view);
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), into);
            }
        }
    }

    private static View row(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            // The match is a substring, so text that merely contains the wanted string also
            // counts.
            if (view != null && view.getText().toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
