/*
 * Checks the personal centre against the local server. The phone row must show the SoSo number the
 * server now holds, and the upload-log button must either upload this year's crash file or report
 * that there is nothing to upload. Each test logs in a fresh user through UserDataManege and
 * builds PersonalCenterActivity with an explicit Intent. It then waits for the server's answers to
 * appear as view text or a toast. The post helper makes setup calls straight to the REST API and
 * fails the test on any nonzero code.
 */
package com.ixvodor.hichat88.function.tabmine;

import static com.ixvodor.hichat88.LocalServer.lastToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Robolectric has no external storage volume unless given one (Environment.isExternalStorageManager needs it). */
    @org.junit.Before
    public void externalStorage() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("t8ext");
    }

    /** The personal centre shows the account as the server now holds it and uploads this year's crash log. */
    @Test
    public void showsTheServersAccountAndUploadsTheCrashLog() throws Exception {
        UserInfo me = LocalServer.newUser("13908000061", "pw123456");
        // The SoSo number is changed on the server after the user object was obtained, so the wait
        // below proves the screen fetched fresh account data rather than reusing the stored copy.
        post(me, "mobile/account/modifyAccount", "{\"sosoNo\":\"t8soso61\"}");
        UserDataManege.getInstance().updateUserData(me);
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup();
        PersonalCenterActivity screen = controller.get();
        TextView phone = screen.findViewById(R.id.tvPhone);
        // Waits until the phone row ends with ":t8soso61", which is the server's new value.
        LocalServer.waitFor(() -> phone.getText().toString().endsWith(":t8soso61"));

        // the app reads the shared debug-log directory with all-files access, else its own files directory
        String dir = android.os.Environment.isExternalStorageManager()
                ? com.evnetor.baseframe.utils.lqb.LQBFileUtil.getSDDebugLogPath(screen) : screen.getFilesDir().getAbsolutePath() + File.separator;
        new File(dir).mkdirs();
        // The name is "crash-", then the current four-digit year from SimpleDateFormat("yyyy"),
        // then ".txt", in whichever directory the branch above chose.
        File log = new File(dir + "crash-" + new SimpleDateFormat("yyyy").format(new Date()) + ".txt");
        Files.write(log.toPath(), "t8 crash".getBytes(StandardCharsets.UTF_8));
        // After the tap, the wait below runs until the upload-success toast text appears.
        GroupRest.click(screen.findViewById(R.id.tvUploadLog));
        LocalServer.waitFor(() -> "上传成功".equals(lastToast()));
        // The delete must succeed. Removing the file also keeps it from turning the other test's
        // empty case into an upload.
        assertTrue(log.delete());

        controller.pause().stop().destroy();
    }

    /** Without this year's crash log nothing is uploaded. */
    @Test
    public void noCrashLogNothingToUpload() {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13908000062", "pw123456"));
        ActivityController<PersonalCenterActivity> controller = Robolectric.buildActivity(PersonalCenterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalCenterActivity.class)).setup();

        GroupRest.click(controller.get().findViewById(R.id.tvUploadLog));
        // The test first waits for any toast and then compares the exact text, so a wrong message
        // fails showing its text instead of timing out.
        LocalServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("暂无需要上报的日志", lastToast());

        controller.pause().stop().destroy();
    }

    /**
     * Sends the JSON as this user to the given path and asserts code 0. The body is the assertion
     * message, so a failure shows the server's whole reply.
     */
    private static JsonObject post(UserInfo user, String path, String json) {
        JsonObject body = LocalServer.rest(user, path, json);
        assertEquals(body.toString(), 0, body.get("code").getAsInt());
        return body;
    }
}
