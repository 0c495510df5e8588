/*
 * Fills in the partner-account questionnaire. The test adds a question on the server, and the
 * platform id it returns tags the answer field of that question's row. It answers yes with an
 * account name on that row and no on every other row, and checks that submit stays disabled until
 * every answer is complete. After submitting, it reads back through a direct OkHttp request what
 * the server stored for that platform.
 */
package com.ixvodor.hichat88.function.tabmine.personaldata.accountinfo;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The user names the accounts they hold on partner platforms (no caller: started as the manifest allows). */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoActivityTest {

    /**
     * Kept in a field so close destroys the activity after each test.
     */
    private ActivityController<AccountInfoActivity> controller;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        destroy(controller);
    }

    /** What the server keeps for the user on this platform (a/user/getMemberPlatformAccount). */
    private static JsonObject kept(UserInfo user, String platform) throws Exception {
        // GET request with the platform as a query parameter and the user's token in the
        // X-CHAT-Token header. The data member is returned, or null when it is JSON null.
        Request request = new Request.Builder().url(LocalServer.get().httpBase() + "api/user/getMemberPlatformAccount?platformType=" + platform)
                .header("X-CHAT-Token", user.getMobileToken()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = new Gson().fromJson(response.body().string(), JsonObject.class);
            return body.get("data").isJsonNull() ? null : body.getAsJsonObject("data");
        }
    }

    @Test
    public void answeringEveryQuestionSubmitsTheAccounts() throws Exception {
        // The returned platform id is how the test recognises this question's row among any
        // others.
        String platform = LocalServer.get().addAccountQuestion("您是否有乐动账号", null);
        UserInfo user = LocalServer.newUser("13913000301", "pw123456");
        UserDataManege.getInstance().updateUserData(user);
        controller = Robolectric.buildActivity(AccountInfoActivity.class).setup();
        AccountInfoActivity activity = controller.get();
        ViewGroup questions = activity.findViewById(R.id.llyQuestion);
        // The questions arrive from the server after setup, so the test waits for at least one
        // row.
        LocalServer.waitFor(() -> questions.getChildCount() > 0);
        TextView submit = activity.findViewById(R.id.tvSubmit);
        // With nothing answered, submit starts disabled.
        assertFalse(submit.isEnabled());

        for (int i = 0; i < questions.getChildCount(); i++) {
            View row = questions.getChildAt(i);
            // A row belongs to this platform when the tag on its answer field equals the platform
            // id.
            boolean mine = platform.equals(row.findViewById(R.id.etAnwserText).getTag().toString());
            ((RadioButton) row.findViewById(mine ? R.id.rbtAnwserYes : R.id.rbtAnwserNo)).setChecked(true);
            if (mine) {
                assertFalse(submit.isEnabled());                // yes without an account is not an answer
                ((EditText) row.findViewById(R.id.etAnwserText)).setText("ld_player_301");
            }
        }
        // Runs the main looper for 600 ms so work posted after the typing runs before submit's
        // state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertTrue(submit.isEnabled());
        submit.performClick();

        // Waits until the button's label has changed to the close text before reading the server.
        LocalServer.waitFor(() -> "关闭".contentEquals(submit.getText()));
        assertEquals("ld_player_301", kept(user, platform).get("platformAccount").getAsString());
    }
}
