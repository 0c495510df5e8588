/*
 * Edits personal data through the real screens. PersonalCenterActivity's user row opens
 * EditPersonalDataActivity, whose rows open an editor activity or a dialog for each field. Every
 * saved value is checked on screen and through the server's myselfInfo call. The controllers live
 * in fields so that close destroys whatever a test opened. Server-side account type and the
 * modifySosoNo config unlock the birthday row and SoSo editing.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.open;
import static com.ixvodor.hichat88.function.tabmine.MineFixture.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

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

import java.text.SimpleDateFormat;
import java.util.Date;

/** Edit personal data (nickname, signature, SoSo number, gender, birthday through the date picker). */
@RunWith(RobolectricTestRunner.class)
public class EditPersonalDataTest {

    /**
     * The controllers are fields so close can destroy them even when an assertion fails part-way.
     * Any of them may still be null, and destroy skips null entries.
     */
    private ActivityController<PersonalCenterActivity> center;
    private ActivityController<EditPersonalDataActivity> data;
    private ActivityController<?> screen;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** mine → the user's row. */
    private EditPersonalDataActivity openData(UserInfo user) {
        UserDataManege.getInstance().updateUserData(user);
        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        data = open(center.get(), R.id.rlUser);
        return data.get();
    }

    @After
    public void close() {
        // destroy walks its arguments backwards, so the editor goes first, then the edit screen,
        // then the centre.
        destroy(center, data, screen);
    }

    private static JsonObject me(UserInfo user) {
        // Reads the server's record directly, so the check does not depend on the app's cached
        // user.
        return GroupRest.call(user, "mobile/account/myselfInfo").getAsJsonObject();
    }

    private static void save(android.app.Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
        // The title bar's right button acts as save on these editor screens.
        activity.findViewById(R.id.tv_title_bar_right).performClick();
    }

    @Test
    public void newNicknameAndSignatureAreSavedAndShown() {
        UserInfo user = LocalServer.newUser("13913000101", "pw123456");
        EditPersonalDataActivity activity = openData(user);

        screen = open(activity, R.id.fl_edit_personal_nichname);
        save(screen.get(), R.id.edNickname, "新昵称");
        // The editor finishing means the save round-trip completed.
        LocalServer.waitFor(screen.get()::isFinishing);
        // The first editor is destroyed before the field is reused, so close does not lose track
        // of it.
        destroy(screen);
        screen = open(activity, R.id.fl_edit_personal_sign);
        save(screen.get(), R.id.edSign, "今天也要加油");
        LocalServer.waitFor(screen.get()::isFinishing);

        // Both rows on the edit screen show the new values without the screen being reopened.
        assertEquals("新昵称", ((TextView) activity.findViewById(R.id.tv_edit_personal_nichname)).getText().toString());
        assertEquals("今天也要加油", ((TextView) activity.findViewById(R.id.tv_edit_personal_sign)).getText().toString());
        assertEquals("新昵称", me(user).get("nickName").getAsString());
        assertEquals("今天也要加油", me(user).get("sign").getAsString());
    }

    @Test
    public void genderFromTheDialogAndBirthdayFromThePicker() {
        UserInfo user = LocalServer.newUser("13913000102", "pw123456");
        // Account type 3 is set on the server and also on the local copy, because the screen is
        // opened from the local copy.
        LocalServer.get().setAccountType(Integer.parseInt(user.getId()), 3);   // the birthday row shows for staff
        user.setAccountType(3);
        EditPersonalDataActivity activity = openData(user);

        activity.findViewById(R.id.fl_edit_personal_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_female).performClick();
        // The test waits on the stored user's gender, then checks the row's label and the server's
        // value 0.
        LocalServer.waitFor(() -> UserDataManege.getInstance().getUserData().getGender() == 0);
        assertEquals(activity.getString(R.string.female), ((TextView) activity.findViewById(R.id.tv_edit_personal_gender)).getText().toString());
        assertEquals(0, me(user).get("gender").getAsInt());

        activity.findViewById(R.id.fl_edit_personal_birth).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        clickText(picker.getWindow().getDecorView(), "确定");    // the wheels start at today
        // Expected text is the date in yyyy-MM-dd, the same form the stored birthday is compared
        // in.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        LocalServer.waitFor(() -> today.equals(UserDataManege.getInstance().getUserData().getBirthday()));
        assertEquals(today, me(user).get("birthday").getAsString());
    }

    @Test
    public void aNewGenderKeepsTheBirthdayAndAPickedBirthdayIsShown() {
        UserInfo user = LocalServer.newUser("13913000105", "pw123456");
        LocalServer.get().setAccountType(Integer.parseInt(user.getId()), 3);
        // Gender 1 and a known birthday are set on the server and mirrored locally, so the test
        // can see whether a gender change alone alters the birthday.
        GroupRest.call(user, "mobile/account/modifyAccount", "gender", 1, "birthday", "1990-05-07");
        user.setAccountType(3);
        user.setGender(1);
        user.setBirthday("1990-05-07");
        EditPersonalDataActivity activity = openData(user);

        activity.findViewById(R.id.fl_edit_personal_gender).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sex_female).performClick();
        LocalServer.waitFor(() -> UserDataManege.getInstance().getUserData().getGender() == 0);
        // After the gender save, the earlier birthday is still stored.
        assertEquals("1990-05-07", UserDataManege.getInstance().getUserData().getBirthday());

        activity.findViewById(R.id.fl_edit_personal_birth).performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        LocalServer.waitFor(() -> today.equals(UserDataManege.getInstance().getUserData().getBirthday()));
        assertEquals(today, ((TextView) activity.findViewById(R.id.tv_edit_personal_birth)).getText().toString());
        assertEquals(0, me(user).get("gender").getAsInt());
    }

    /**
     * Depth-first walk that clicks a TextView whose text equals the label. A match returns only
     * from its own branch, so sibling subtrees are still searched and every match gets clicked.
     */
    private static void clickText(android.view.View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) root).getChildAt(i), text);
            }
        }
    }

    @Test
    public void soSoNumberChangesOnlyWhenAllowedAndFree() {
        // The other user exists only to own a SoSo number that is already taken.
        UserInfo other = LocalServer.newUser("13913000103", "pw123456");
        UserInfo user = LocalServer.newUser("13913000104", "pw123456");
        EditPersonalDataActivity activity = openData(user);

        // not allowed by the server: the row is off
        android.view.View off = activity.findViewById(R.id.fl_edit_personal_sosono);
        // With modifySosoNo not set, the row becomes disabled once the config answer arrives.
        LocalServer.waitFor(() -> !off.isEnabled());
        // The edit screen is closed so the reopened one reads the config afresh.
        destroy(data);

        LocalServer.get().setConfig("modifySosoNo", 1);
        // The finally block puts the config back to 0 even if an assertion fails, so other tests
        // see the default.
        try {
            data = open(center.get(), R.id.rlUser);
            activity = data.get();
            android.view.View row = activity.findViewById(R.id.fl_edit_personal_sosono);
            LocalServer.waitFor(row::isEnabled);
            screen = open(activity, row);
            save(screen.get(), R.id.soso_no, other.getSosoNo());            // taken
            // A refusal shows nothing the test can wait on, so the looper runs for 1500 ms before
            // the checks.
            com.ixvodor.hichat88.function.tabmine.MineFixture.settle(1500);   // refused: the editor stays open
            assertFalse(screen.get().isFinishing());
            // The refused number changed nothing on the server.
            assertEquals(user.getSosoNo(), me(user).get("sosoNo").getAsString());
            save(screen.get(), R.id.soso_no, "lqb13913104");
            LocalServer.waitFor(screen.get()::isFinishing);
        } finally {
            LocalServer.get().setConfig("modifySosoNo", 0);
        }
        assertEquals("lqb13913104", me(user).get("sosoNo").getAsString());
        // The edit screen's row shows the accepted number after the editor finishes.
        assertEquals("lqb13913104", ((TextView) data.get().findViewById(R.id.tv_edit_personal_sosono)).getText().toString());
    }
}
