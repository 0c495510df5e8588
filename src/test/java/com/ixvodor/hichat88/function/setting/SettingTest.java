/*
 * Drives the settings screens the way a user would, starting from PersonalCenterActivity, and
 * checks each result both in the app and on the local server. In the app it looks at
 * UserDataManege, Apploader and view state; on the server it sends GroupRest requests. Every test
 * registers its own account under a distinct phone number, so server-side changes made by one test
 * never meet another. openSetting fills center and setting, and tests that go one screen deeper
 * keep that controller in screen; close hands all three to MineFixture.destroy after each test.
 * Results that depend on a server reply are polled with LocalServer.waitFor instead of being
 * asserted at once.
 */
package com.ixvodor.hichat88.function.setting;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.LocalServer.lastToast;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.open;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.setting.loginrecord.LoginRecordActivity;
import com.ixvodor.hichat88.function.setting.messagesetting.MessageSettingActivity;
import com.ixvodor.hichat88.function.setting.passwordmodify.PasswordModifyActivity;
import com.ixvodor.hichat88.function.setting.privacyset.PrivacySetActivity;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Settings (line, log out), privacy, password, message alerts, login history. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    private ActivityController<PersonalCenterActivity> center;
    private ActivityController<SettingActivity> setting;
    /**
     * The third screen opened from settings. JUnit builds a new instance for each test, so this
     * starts null, and it stays null in tests that stop at the settings screen.
     */
    private ActivityController<?> screen;

    /**
     * Calls LocalServer.get() once before any test builds an activity, so the shared server
     * instance is in place before the app tries to reach it.
     */
    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Logs the user in and opens settings the way the user does: mine → 设置. */
    private SettingActivity openSetting(UserInfo user) {
        // The user must be stored as the logged-in one before the activity is built, because
        // PersonalCenterActivity reads that session as soon as setup() runs it.
        UserDataManege.getInstance().updateUserData(user);
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        // Clicks the settings row on the personal center and returns the controller of the
        // SettingActivity it starts; the caller keeps it in setting so close can destroy it.
        setting = open(center.get(), R.id.tvRowSetting);
        return setting.get();
    }

    @After
    public void close() {
        // Destroys all three controllers after every test, so no activity from one test is still
        // alive in the next.
        destroy(center, setting, screen);
    }

    @Test
    public void switchingTheLineRelabelsIt() {
        SettingActivity activity = openSetting(LocalServer.newUser("13913000001", "pw123456"));
        // The chosen line is held by Apploader's companion and outlives this test, so it is saved
        // here and put back in the finally block.
        int before = Apploader.Companion.getMLine();
        try {
            activity.findViewById(R.id.tvLineLayout).performClick();
            // ShadowDialog.getLatestDialog returns the dialog shown most recently, which is the
            // line picker opened by the click just above.
            Dialog sheet = ShadowDialog.getLatestDialog();
            sheet.findViewById(R.id.tvLine2).performClick();
            // Picking tvLine2 has three effects, each asserted here: it sets the global line to 2,
            // it relabels the current-line text, and it dismisses the sheet.
            assertEquals(2, Apploader.Companion.getMLine());
            assertEquals("当前线路2", ((TextView) activity.findViewById(R.id.mCurLine)).getText().toString());
            assertFalse(sheet.isShowing());
        } finally {
            Apploader.Companion.setMLine(before);
        }
    }

    @Test
    public void logOutEndsTheSessionOnTheServerAndHere() {
        UserInfo user = LocalServer.newUser("13913000002", "pw123456");
        SettingActivity activity = openSetting(user);
        activity.findViewById(R.id.tvLogoutBtn).performClick();
        // The logout button only opens a prompt; the logout itself starts from the prompt's
        // confirm button.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_prompt_confirm).performClick();
        // The activity finishes once logout is done, so the local and server checks below wait on
        // that.
        LocalServer.waitFor(activity::isFinishing);
        assertFalse(UserDataManege.getInstance().isLogin());
        // the old token no longer opens the account
        assertNotEquals(0, GroupRest.raw(user, "mobile/account/myselfInfo").get("code").getAsInt());
    }

    @Test
    public void privacySwitchGoesToTheServer() {
        UserInfo user = LocalServer.newUser("13913000003", "pw123456");
        screen = open(openSetting(user), R.id.tvSettingPrivacy);
        PrivacySetActivity privacy = (PrivacySetActivity) screen.get();
        View phone = privacy.findViewById(R.id.iv_set_phone);
        // The server is checked after the toggle has gone through.
        LocalServer.waitFor(phone::isSelected);                 // the server's default: searchable by phone
        phone.performClick();
        LocalServer.waitFor(() -> !phone.isSelected());
        JsonObject onServer = GroupRest.call(user, "account/getAccountPrivacy").getAsJsonObject();
        // Only the phone search flag is switched off; the other flag, searchSosoNo, must still be
        // 1 on the server.
        assertEquals(0, onServer.get("searchPhone").getAsInt());
        assertEquals(1, onServer.get("searchSosoNo").getAsInt());
    }

    /**
     * Fills the old password and both new-password fields, then clicks confirm. Each caller checks
     * its own outcome afterwards, either a hint text or an async server result.
     */
    private static void type(PasswordModifyActivity activity, String old, String first, String second) {
        ((EditText) activity.findViewById(R.id.etModifyPwdOld)).setText(old);
        ((EditText) activity.findViewById(R.id.etModifyPwdNewFirst)).setText(first);
        ((EditText) activity.findViewById(R.id.etModifyPwdNewSecond)).setText(second);
        activity.findViewById(R.id.btnModifyPwdConfirm).performClick();
    }

    @Test
    public void changingThePasswordLogsOutAndTheNewOneLogsIn() {
        UserInfo user = LocalServer.newUser("13913000004", "pw123456");
        screen = open(openSetting(user), R.id.tvModifyPwd);
        PasswordModifyActivity activity = (PasswordModifyActivity) screen.get();
        type(activity, "pw123456", "newpw789", "newpw789");
        LocalServer.waitFor(activity::isFinishing);
        // Changing the password ends the local session, just as logout does.
        assertFalse(UserDataManege.getInstance().isLogin());
        // Logs in directly with the new password; a code of 0 is the success code, as in the other
        // raw logins here.
        JsonObject login = GroupRest.raw(user, "mobile/account/login", "phone", "13913000004", "password", "newpw789", "type", "acc");
        assertEquals(0, login.get("code").getAsInt());
    }

    @Test
    public void passwordRulesAndAWrongOldPassword() {
        UserInfo user = LocalServer.newUser("13913000005", "pw123456");
        screen = open(openSetting(user), R.id.tvModifyPwd);
        PasswordModifyActivity activity = (PasswordModifyActivity) screen.get();
        View confirm = activity.findViewById(R.id.btnModifyPwdConfirm);
        ((EditText) activity.findViewById(R.id.etModifyPwdOld)).setText("pw123456");
        // Only the old-password field is filled, so confirm stays disabled until both new fields
        // have text.
        assertFalse(confirm.isEnabled());                       // a blank field keeps it off

        // "abc" is too short, so the format hint appears under the first new-password field. This
        // check runs before any server call.
        type(activity, "pw123456", "abc", "abc");
        assertEquals("请设置6~20位数字加字母组合密码", ((TextView) activity.findViewById(R.id.tvPwdNewFirstInfo)).getText().toString());
        // The two new entries differ only in the last character, so the mismatch hint appears
        // under the second field.
        type(activity, "pw123456", "newpw789", "newpw780");
        assertEquals("与新密码不一致", ((TextView) activity.findViewById(R.id.tvPwdNewSecondInfo)).getText().toString());
        // A new password equal to the old one is refused with a hint under the first field.
        type(activity, "pw123456", "pw123456", "pw123456");
        assertEquals("新旧密码不能相同", ((TextView) activity.findViewById(R.id.tvPwdNewFirstInfo)).getText().toString());

        // the server checks the old one
        type(activity, "wrong123", "newpw789", "newpw789");
        // Only a wrong old password reaches the server; the app reports it with a toast, which is
        // polled through lastToast.
        LocalServer.waitFor(() -> "原密码错误".equals(lastToast()));
        // After the failure the screen stays open, the session is kept and the old password still
        // logs in.
        assertFalse(activity.isFinishing());
        assertTrue(UserDataManege.getInstance().isLogin());
        assertEquals(0, GroupRest.raw(user, "mobile/account/login", "phone", "13913000005", "password", "pw123456", "type", "acc")
                .get("code").getAsInt());
    }

    @Test
    public void soundAlertSwitchIsKeptOnTheServer() {
        UserInfo user = LocalServer.newUser("13913000006", "pw123456");
        screen = open(openSetting(user), R.id.tvSettingMessage);
        MessageSettingActivity activity = (MessageSettingActivity) screen.get();
        View audio = activity.findViewById(R.id.ivAudioRemind);
        // A new account starts with the sound alert off.
        assertFalse(audio.isSelected());
        audio.performClick();
        LocalServer.waitFor(audio::isSelected);
        // Once the switch is selected, both the local user data and the server's own profile
        // report audioCues as 1. The vibrate flag stays 0, so only the clicked switch changed.
        assertEquals(1, UserDataManege.getInstance().getUserData().getAudioCues());
        JsonObject me = GroupRest.call(user, "mobile/account/myselfInfo").getAsJsonObject();
        assertEquals(1, me.get("audioCues").getAsInt());
        assertEquals(0, me.get("vibratesCues").getAsInt());
    }

    @Test
    public void loginHistoryListsEachLogin() {
        UserInfo user = LocalServer.newUser("13913000007", "pw123456");
        // A second login with terminal "Android" gives the history a row carrying that terminal
        // name.
        JsonObject again = GroupRest.raw(user, "mobile/account/login", "phone", "13913000007", "password", "pw123456",
                "type", "acc", "terminal", "Android");
        // The token from this second login replaces the one in user, so the app works with the
        // newest session.
        user.setMobileToken(again.getAsJsonObject("data").get("mobileToken").getAsString());
        screen = open(openSetting(user), R.id.tvLoginRecord);
        LoginRecordActivity activity = (LoginRecordActivity) screen.get();
        LocalServer.waitFor(() -> texts(activity.getWindow().getDecorView()).contains("Android"));
        assertTrue(texts(activity.getWindow().getDecorView()).contains("127.0.0.1"));
    }
}
