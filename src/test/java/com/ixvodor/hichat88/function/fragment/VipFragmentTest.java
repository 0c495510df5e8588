/*
 * Tests the VIP and club privileges page, opened inside the activity that hosts fragments, for a
 * club member and for a user with no platform. The clubMember helper signs up and logs in through
 * the server's mobile endpoints and turns the login data into the user the app holds. The tests
 * then read the page's texts and level image before and after switching level.
 */
package com.ixvodor.hichat88.function.fragment;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.main.DecorateActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

/** The VIP / club privileges page, opened as the chat's "VIP福利/俱乐部福利" entry opens it (DecorateActivity.start). */
@RunWith(RobolectricTestRunner.class)
public class VipFragmentTest {

    private ActivityController<DecorateActivity> controller;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        destroy(controller);
    }

    /** A member of platform 2 (sourceFlag "8", the club), logged in as the server answers. */
    private static UserInfo clubMember(String phone) {
        // Registration needs the sms code, so it is requested first and then read back from the
        // server with smsCode.
        LocalServer.post("mobile/sms/sendSms", "{\"phone\":\"" + phone + "\",\"type\":\"register\",\"areaCode\":\"86\"}");
        // platformSource 2 is what makes the server return sourceFlag "8".
        LocalServer.post("mobile/account/register", "{\"phone\":\"" + phone + "\",\"password\":\"pw123456\",\"code\":\""
                + LocalServer.get().smsCode(phone, "register") + "\",\"areaCode\":\"86\",\"platformSource\":2}");
        JsonObject login = LocalServer.post("mobile/account/login", "{\"phone\":\"" + phone + "\",\"password\":\"pw123456\",\"type\":\"acc\"}");
        // Only the response's data object is mapped to UserInfo.
        return new Gson().fromJson(login.get("data"), UserInfo.class);
    }

    @Test
    public void clubMembersSeeTheClubLevelsAndSwitchBetweenThem() {
        UserInfo user = clubMember("13913000701");
        assertEquals("8", user.getSourceFlag());
        UserDataManege.getInstance().updateUserData(user);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, VipFragment.class)
                .putExtra(DecorateActivity.ARGUMENTS, (Bundle) null);
        controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        DecorateActivity activity = controller.get();

        List<String> shown = texts(activity.getWindow().getDecorView());
        // Passing the texts as the message shows everything on screen if the check fails.
        assertTrue(shown.toString(), shown.contains("俱乐部会员") && shown.contains("LV3") && shown.contains("俱乐部特权说明"));
        ImageView level = activity.findViewById(R.id.ivVipLevel);
        // The level image starts as ht_vip1, which is checked by the resource it was created from.
        assertEquals(R.drawable.ht_vip1, shadowOf(level.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.tvVip3).performClick();
        // Tapping the level 3 tab swaps the same image view to ht_vip3.
        assertEquals(R.drawable.ht_vip3, shadowOf(level.getDrawable()).getCreatedFromResId());

        // The back button comes from the push module's resources and finishes the activity.
        activity.findViewById(com.ixvodor.push.R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A user the server gives no platform (sourceFlag null) opens the page and can switch levels. */
    @Test
    public void aUserOfNoListedPlatformOpensThePage() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13913000702", "pw123456"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DecorateActivity.class)
                .putExtra(DecorateActivity.FRAGMENT_CLASS, VipFragment.class)
                .putExtra(DecorateActivity.ARGUMENTS, (Bundle) null);
        controller = Robolectric.buildActivity(DecorateActivity.class, intent).setup();
        DecorateActivity activity = controller.get();

        activity.findViewById(R.id.tvVip3).performClick();
        // Even without a platform, switching to level 3 shows the VIP3 label.
        assertTrue(texts(activity.getWindow().getDecorView()).contains("VIP3"));
    }
}
