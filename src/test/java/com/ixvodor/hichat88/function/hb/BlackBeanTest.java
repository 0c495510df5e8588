/*
 * Exercises the black-bean exchange form, its record list and the bean detail list opened from the
 * personal centre, against the local server. To reach the bean rows, a test makes its user staff
 * by setting accountType 3 both on the server and in the locally stored user, then opens screens
 * with MineFixture.open. Controllers live in fields, so close() destroys whatever a test opened,
 * even when an assertion fails midway. Picker dialogs are confirmed by finding the confirm label
 * among the dialog's views and clicking it. Credited balances are read back through
 * mobile/account/myselfInfo.
 */
package com.ixvodor.hichat88.function.hb;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.open;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Exchanging black beans (diamonds), the exchange records and the bean detail ("我的黑豆"). */
@RunWith(RobolectricTestRunner.class)
public class BlackBeanTest {

    private ActivityController<PersonalCenterActivity> center;
    private ActivityController<?> exchange;
    private ActivityController<?> records;
    private ActivityController<?> detail;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        destroy(center, exchange, records, detail);
    }

    /**
     * Depth-first walk that clicks every TextView whose text equals the given string exactly. It
     * does not stop at the first match, so several equal labels are all clicked. A root that is
     * neither a TextView nor a ViewGroup is ignored.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                clickText(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    /** mine → 兑换黑豆, as a staff user (the bean rows show for accountType 3). */
    private ExchangeBlackBeanActivity openExchange(String phone) {
        UserInfo user = LocalServer.newUser(phone, "pw123456");
        // The type is set on the server and on the local copy, and the copy is stored before
        // PersonalCenterActivity is set up, so the centre built afterwards sees type 3.
        LocalServer.get().setAccountType(Integer.parseInt(user.getId()), 3);
        user.setAccountType(3);
        UserDataManege.getInstance().updateUserData(user);
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        exchange = open(center.get(), R.id.tvExchange);
        return (ExchangeBlackBeanActivity) exchange.get();
    }

    /** Partner and deposit time from their pickers (confirmed as they open), account and amount typed. */
    private static void fill(ExchangeBlackBeanActivity activity, String account, String money) {
        // Each picker is opened by tapping its field and confirmed straight away, so the partner
        // and the time take whatever the picker preselects. The first test expects a specific
        // partner name to result.
        activity.findViewById(R.id.tvPartner).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        ((EditText) activity.findViewById(R.id.etAccount)).setText(account);
        ((EditText) activity.findViewById(R.id.etMoney)).setText(money);
        activity.findViewById(R.id.tvDate).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    @Test
    public void anExchangeCreditsBeansAndShowsInRecordsAndDetail() {
        ExchangeBlackBeanActivity activity = openExchange("13913000501");
        UserInfo user = UserDataManege.getInstance().getUserData();
        fill(activity, "sl_player_501", "30");
        assertEquals("胜利体育", ((TextView) activity.findViewById(R.id.tvPartner)).getText().toString());
        activity.findViewById(R.id.tvSubmit).performClick();

        TextView partner = activity.findViewById(R.id.tvPartner);
        LocalServer.waitFor(() -> partner.getText().length() == 0);          // the form is cleared after success
        // Typing 30 credits 30 diamonds, so the exchange here is one to one.
        assertEquals("30", GroupRest.call(user, "mobile/account/myselfInfo").getAsJsonObject().get("diamonds").getAsString());

        // The title bar's right button opens the exchange records, where the amount 30 is awaited.
        records = open(activity, R.id.tv_title_bar_right);                   // 兑换记录
        View list = records.get().findViewById(R.id.recyclerView);
        LocalServer.waitFor(() -> texts(list).contains("30"));

        detail = open(center.get(), R.id.rlHd);                               // 我的黑豆
        assertTrue(detail.get() instanceof BlackBeanDetailActivity);
        View beans = detail.get().findViewById(R.id.recyclerView);
        // The detail list shows the credit signed as "+30". Its row texts include the exchange
        // label and the partner name.
        LocalServer.waitFor(() -> texts(beans).contains("+30"));
        List<String> shown = texts(beans);
        assertTrue(shown.toString(), shown.contains("兑换") && shown.contains("胜利体育"));
    }

    @Test
    public void submitWaitsForEveryFieldAndTheServerRefusesZero() {
        ExchangeBlackBeanActivity activity = openExchange("13913000502");
        View submit = activity.findViewById(R.id.tvSubmit);
        ((EditText) activity.findViewById(R.id.etAccount)).setText("sl_player_502");
        ((EditText) activity.findViewById(R.id.etMoney)).setText("20");
        // Account and amount alone leave submit disabled; it enables only once a partner and a
        // time are picked too.
        assertFalse(submit.isEnabled());                                      // no partner, no time yet

        // Refilled with amount 0, so submit enables but the server refuses the exchange.
        fill(activity, "sl_player_502", "0");
        assertTrue(submit.isEnabled());
        submit.performClick();
        // The refusal changes nothing on screen, so there is no condition to wait for and a fixed
        // settle is used. The still-filled partner then shows the form was not cleared, and the
        // balance stays 0.
        com.ixvodor.hichat88.function.tabmine.MineFixture.settle(1500);      // the refusal shows nothing: the form stays
        assertEquals("胜利体育", ((TextView) activity.findViewById(R.id.tvPartner)).getText().toString());
        assertEquals("0", GroupRest.call(UserDataManege.getInstance().getUserData(), "mobile/account/myselfInfo")
                .getAsJsonObject().get("diamonds").getAsString());
    }

    /** A load-more of the bean detail that cannot reach the server ends its spinner; the next one loads that page. */
    @Test
    public void aFailedLoadMoreOfTheDetailEndsAndTheNextOneLoadsThePageAgain() {
        UserInfo user = LocalServer.newUser("13913000503", "pw123456");
        UserDataManege.getInstance().updateUserData(user);
        // 21 exchanges of 1 to 21 coins are made directly over REST. Twenty fill the first page,
        // which leaves one record for page two.
        for (int k = 1; k <= 21; k++) {                                      // 21 records: pages of 20
            GroupRest.call(user, "hb/diamond/exchange", "rechargeCoin", k, "cooperate", "胜利体育", "platform", "sl_player_503");
        }
        detail = Robolectric.buildActivity(BlackBeanDetailActivity.class).setup();
        RecyclerView beans = detail.get().findViewById(R.id.recyclerView);
        SmartRefreshLayout layout = detail.get().findViewById(R.id.refreshLayout);
        LocalServer.waitFor(() -> beans.getAdapter().getItemCount() == 20);
        // failedLoadMore is applied to the layout before the next load-more. The test then expects
        // a later autoLoadMore to reach 21 items, so the unfetched page is requested again rather
        // than skipped.
        LocalServer.failedLoadMore(layout);
        layout.autoLoadMore();
        LocalServer.waitFor(() -> beans.getAdapter().getItemCount() == 21);
    }
}
