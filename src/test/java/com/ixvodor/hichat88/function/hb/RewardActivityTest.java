/*
 * Covers tipping from the reward area. An anchor is registered on platform 1 and flagged on the
 * server, and a staff tipper is given diamonds through a real exchange. The test opens the reward
 * list from the personal centre, taps the anchor's row and works the gift dialog. Views are found
 * by their text, walking up from a matching TextView to the RecyclerView row that holds it.
 * Results are checked on the stored user, on the server's balance and on the ranking screen, with
 * controllers kept in fields for the @After teardown.
 */
package com.ixvodor.hichat88.function.hb;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.LocalServer.lastToast;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.open;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Tipping an anchor from the reward area, the balance it takes, and the ranking. */
@RunWith(RobolectricTestRunner.class)
public class RewardActivityTest {

    private ActivityController<PersonalCenterActivity> center;
    private ActivityController<?> reward;
    private ActivityController<?> ranking;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        destroy(center, reward, ranking);
    }

    /** An anchor of platform 1 (the reward area lists the anchors of the user's platform). */
    private static String anchor(String phone, String name) {
        // Registers through the SMS flow: a register code is requested, then read back from the
        // server and sent with the registration.
        LocalServer.post("mobile/sms/sendSms", "{\"phone\":\"" + phone + "\",\"type\":\"register\",\"areaCode\":\"86\"}");
        JsonObject u = LocalServer.post("mobile/account/register", "{\"phone\":\"" + phone + "\",\"password\":\"pw123456\",\"code\":\""
                + LocalServer.get().smsCode(phone, "register") + "\",\"areaCode\":\"86\",\"nickName\":\"" + name + "\",\"platformSource\":1}");
        // The new account's id comes from data.id in the response and is then flagged as an anchor
        // with setAnchor.
        String id = u.getAsJsonObject("data").get("id").getAsString();
        LocalServer.get().setAnchor(Integer.parseInt(id), true);
        return id;
    }

    /** A staff user (the reward row shows for accountType 3) holding the given diamonds from an exchange. */
    private static UserInfo tipper(String phone, int diamonds) {
        UserInfo user = LocalServer.newUser(phone, "pw123456");
        LocalServer.get().setAccountType(Integer.parseInt(user.getId()), 3);
        user.setAccountType(3);
        // With 0 diamonds the exchange is skipped, so the server balance stays 0. The local value
        // is set either way, and the gift dialog's balance is expected to read it.
        if (diamonds > 0) {
            GroupRest.call(user, "hb/diamond/exchange", "cooperate", "乐动", "platform", "ld" + phone, "rechargeCoin", diamonds);
        }
        user.setDiamonds(String.valueOf(diamonds));
        UserDataManege.getInstance().updateUserData(user);
        return user;
    }

    private RewardActivity openReward(String anchorName) {
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        reward = open(center.get(), R.id.tvRewardArea);
        RewardActivity activity = (RewardActivity) reward.get();
        // Waits until the anchor's name is listed before returning, so row() can find the anchor's
        // row afterwards.
        LocalServer.waitFor(() -> texts(activity.findViewById(R.id.rvReward)).contains(anchorName));
        return activity;
    }

    /** The view under root showing text, or null. */
    private static View find(View root, String text) {
        // Exact match through contentEquals. The search is depth-first and returns the first hit
        // in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** The list row (a RecyclerView's child) holding the text. */
    private static View row(View root, String text) {
        View v = find(root, text);
        // Climbs parents until the view is a direct child of a RecyclerView. The text must be
        // present under root and inside a RecyclerView, because find's null result is not checked.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Taps 打赏 on the anchor's row; the gift dialog once its gifts are in. */
    private static Dialog giftDialog(RewardActivity activity, String anchorName, String gift) {
        row(activity.findViewById(R.id.rvReward), anchorName).findViewById(R.id.tvFoucs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The gifts are loaded after the dialog appears, so the test waits until the named gift is
        // shown.
        LocalServer.waitFor(() -> find(dialog.getWindow().getDecorView(), gift) != null);
        return dialog;
    }

    @Test
    public void aGiftMovesDiamondsToTheAnchorAndUpTheRanking() {
        anchor("13913000401", "主播小美");
        // A gift priced 2 against 10 diamonds leaves 10 - 2 = 8 after one send, and the anchor's
        // ranking row is expected to show 2.
        int rose = LocalServer.get().addGift("玫瑰13913", "", 2);
        UserInfo user = tipper("13913000402", 10);
        RewardActivity activity = openReward("主播小美");

        Dialog dialog = giftDialog(activity, "主播小美", "玫瑰13913");
        assertEquals("10", ((TextView) dialog.findViewById(R.id.tv_zs)).getText().toString());
        // Tapping the gift's row selects it; the send button acts on that selection.
        row(dialog.getWindow().getDecorView(), "玫瑰13913").performClick();
        dialog.findViewById(R.id.send_gifts).performClick();

        LocalServer.waitFor(() -> "8".equals(UserDataManege.getInstance().getUserData().getDiamonds()));
        assertEquals("8", GroupRest.call(user, "mobile/account/myselfInfo").getAsJsonObject().get("diamonds").getAsString());

        // Robolectric does not launch the ranking screen itself, so it is built from the intent
        // the reward screen recorded.
        reward.get().findViewById(R.id.tv_title_bar_right).performClick();    // 排行榜
        ranking = Robolectric.buildActivity(RewardRankingActivity.class,
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity()).setup();
        View list = ranking.get().findViewById(R.id.rv_reward_ranking);
        LocalServer.waitFor(() -> texts(list).contains("主播小美"));
        List<String> shown = texts(row(list, "主播小美"));
        assertTrue(shown.toString(), shown.contains("2"));
    }

    @Test
    public void noGiftChosenOrTooFewDiamondsGivesNothing() {
        anchor("13913000403", "主播小丽");
        // Priced 50, more than the tipper's 10 diamonds.
        LocalServer.get().addGift("跑车13913", "", 50);
        UserInfo user = tipper("13913000404", 10);
        RewardActivity activity = openReward("主播小丽");
        Dialog dialog = giftDialog(activity, "主播小丽", "跑车13913");

        // Sending with nothing selected is checked right away with no wait, so this refusal
        // happens before any request.
        dialog.findViewById(R.id.send_gifts).performClick();
        assertEquals("请选择赠送的礼物~", lastToast());

        row(dialog.getWindow().getDecorView(), "跑车13913").performClick();
        dialog.findViewById(R.id.send_gifts).performClick();
        // With the gift selected the send reaches the server, which refuses it. The server balance
        // stays at 10.
        LocalServer.waitFor(() -> "钻石不足".equals(lastToast()));
        assertEquals("10", GroupRest.call(user, "mobile/account/myselfInfo").getAsJsonObject().get("diamonds").getAsString());
    }
}
