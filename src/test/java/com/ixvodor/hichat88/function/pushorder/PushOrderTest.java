/*
 * Tests the push-order screens against the local server: the publishing form, the list of an
 * anchor's records and the settlement screen. Each test first calls anchor(), which makes a fresh
 * user, marks it as an anchor on the server, sets the same flag on the local copy and stores it as
 * the current user. One test walks the whole path from the main screen's push button through
 * publishing, the records list and settling. Others check the order of the form's checks, the
 * settlement screen's checks, and that a load-more which fails is retried for the same page.
 * rows() reads the list straight from its adapter's data.
 */
package com.ixvodor.hichat88.function.pushorder;

import static com.ixvodor.hichat88.LocalServer.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.PushOrder;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.socket.ChatSocketManage;
import com.ixvodor.hichat88.function.tabmine.MineFixture;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushOrderTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /**
     * The anchor flag is set both on the server and on the local UserInfo before storing it, so
     * the server and the app's own screens see the same anchor.
     */
    private static void anchor(String phone) {
        UserInfo user = LocalServer.newUser(phone, "pw123456");
        LocalServer.get().setAnchor(Integer.parseInt(user.getId()), true);
        user.setIsAnchor("1");
        UserDataManege.getInstance().updateUserData(user);
    }

    @SuppressWarnings("unchecked")
    private static List<PushOrder.ListBean> rows(PushOrderListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rvPushOrder);
        return ((BaseQuickAdapter<PushOrder.ListBean, ?>) rv.getAdapter()).getData();
    }

    @Test
    public void anAnchorPublishesFromTheConversationListSeesItInHisRecordsAndSettlesIt() {
        anchor("13915000001");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The push button on the main screen does not open the form here; the intent it starts is
        // captured and checked, then used to build the form.
        main.get().findViewById(R.id.dbPush).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(PublishOrderActivity.class.getName(), next.getComponent().getClassName());

        // The form is built from the captured intent, so any extras the main screen put on it
        // reach the form.
        ActivityController<PublishOrderActivity> publish = Robolectric.buildActivity(PublishOrderActivity.class, next).setup();
        PublishOrderActivity form = publish.get();
        ((CheckBox) form.findViewById(R.id.cbAnchorFamily)).setChecked(true);
        ((EditText) form.findViewById(R.id.editContest)).setText("英超");
        ((EditText) form.findViewById(R.id.editMatch)).setText("阿森纳 vs 切尔西");
        ((EditText) form.findViewById(R.id.editAnchorRecommend)).setText("主胜");
        // Saving is asynchronous: the test waits until the form starts the records screen, then
        // checks that the form finished itself.
        form.findViewById(R.id.tvSavePush).performClick();
        LocalServer.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        Intent records = shadowOf(form).getNextStartedActivity();
        assertEquals(PushOrderListActivity.class.getName(), records.getComponent().getClassName());
        assertTrue(form.isFinishing());

        ActivityController<PushOrderListActivity> listController = Robolectric.buildActivity(PushOrderListActivity.class, records).setup();
        PushOrderListActivity list = listController.get();
        // Exactly one row is expected because this anchor is new and has published only this
        // order.
        LocalServer.waitFor(() -> rows(list).size() == 1);
        PushOrder.ListBean order = rows(list).get(0);
        assertEquals("英超", order.getContest());
        // A freshly published order has settlement status 0; after settling it as red it is
        // expected to read 1.
        assertEquals(0, order.getSettlementStatus());

        // The settlement screen is opened directly with the loaded order as the "pushOrder" extra
        // rather than through a tap on the row.
        Intent settle = new Intent(list, SettlementActivity.class).putExtra("pushOrder", order);
        ActivityController<SettlementActivity> settleController = Robolectric.buildActivity(SettlementActivity.class, settle).setup();
        SettlementActivity settlement = settleController.get();
        ((RadioButton) settlement.findViewById(R.id.rbRedPush)).setChecked(true);
        settlement.findViewById(R.id.tvSettlement).performClick();
        LocalServer.waitFor(settlement::isFinishing);

        // Pausing and resuming the list makes onResume load page 1 again, which is how the settled
        // status reaches the row.
        listController.pause().resume();
        LocalServer.waitFor(() -> rows(list).get(0).getSettlementStatus() == 1);
        settleController.pause().stop().destroy();
        listController.pause().stop().destroy();
        publish.pause().stop().destroy();
        main.pause().stop().destroy();
        ChatSocketManage.getInstance().closeSocket();
    }

    @Test
    public void theFormChecksGroupsThenContestThenTheTypesFields() {
        anchor("13915000002");
        ActivityController<PublishOrderActivity> publish = Robolectric.buildActivity(PublishOrderActivity.class).setup();
        PublishOrderActivity form = publish.get();
        form.findViewById(R.id.tvSavePush).performClick();
        assertEquals("推送群组不能为空", toast());

        ((CheckBox) form.findViewById(R.id.cbMember)).setChecked(true);
        form.findViewById(R.id.tvSavePush).performClick();
        assertEquals("赛事名称不能为空", toast());

        ((RadioButton) form.findViewById(R.id.rbCascade)).setChecked(true);
        ((EditText) form.findViewById(R.id.editContest)).setText("串关");
        // With the cascade type chosen and a contest given, the save stops at the cascade
        // description field.
        form.findViewById(R.id.tvSavePush).performClick();
        assertEquals("串关说明不能为空", toast());
        // Every save was refused, so no next screen may have been started.
        assertNoScreenOpened(shadowOf(form).getNextStartedActivity());
        publish.pause().stop().destroy();
    }

    @Test
    public void settlingAsksForAChoiceAndForRemarksWhenOther() {
        anchor("13915000003");
        // An empty order is enough because both clicks below are expected to stop at validation
        // before the order is used.
        PushOrder.ListBean order = new PushOrder.ListBean();
        ActivityController<SettlementActivity> controller = Robolectric.buildActivity(SettlementActivity.class,
                new Intent().putExtra("pushOrder", order)).setup();
        SettlementActivity settlement = controller.get();
        settlement.findViewById(R.id.tvSettlement).performClick();
        assertEquals("请选择结算", toast());

        ((RadioButton) settlement.findViewById(R.id.rbOther)).setChecked(true);
        settlement.findViewById(R.id.tvSettlement).performClick();
        assertEquals("请输入结算备注", toast());
        // A refused settlement leaves the screen open.
        assertTrue(!settlement.isFinishing());
        controller.pause().stop().destroy();
    }

    /** A load-more that cannot reach the server ends its spinner; the next one loads that page. */
    @Test
    public void aFailedLoadMoreEndsAndTheNextOneLoadsThePageAgain() {
        anchor("13915000004");
        // Sixteen orders, one more than the fifteen rows of the first page, so exactly one order,
        // c0, is left for page 2.
        for (int k = 0; k < 16; k++) {
            GroupRest.call(UserDataManege.getInstance().getUserData(), "push/order/save", "pushGroup", new String[]{"会员群"}, "contest", "c" + k);
        }
        ActivityController<PushOrderListActivity> controller = Robolectric.buildActivity(PushOrderListActivity.class).setup();
        PushOrderListActivity list = controller.get();
        // Page 1 holds fifteen rows, newest first: c15 down to c1.
        LocalServer.waitFor(() -> rows(list).size() == 15);
        MineFixture.settle(500);                                             // onResume's second load of page 1 is in too
        // Makes the list's next load-more fail; the explicit autoLoadMore after it must then fetch
        // page 2 again instead of skipping it.
        LocalServer.failedLoadMore(list.refreshLayout);
        list.refreshLayout.autoLoadMore();
        LocalServer.waitFor(() -> rows(list).size() == 16);
        // Row index 15 is the sixteenth row; finding c0, the oldest order, there shows page 2 was
        // loaded in order after page 1.
        assertEquals("c0", rows(list).get(15).getContest());
        controller.pause().stop().destroy();
    }

    /** Nothing opened (a notice's permission prompt, started by a socket another test left open, aside). */
    private static void assertNoScreenOpened(Intent next) {
        // String.valueOf gives "null" when nothing was started, so the failure message prints the
        // intent in every case.
        assertTrue(String.valueOf(next), next == null
                || next.getComponent().getClassName().endsWith(".RequestPermissionActivity"));
    }
}
