/*
 * Runs the update check from the personal centre. The server is given a release whose file is
 * 50,000 random bytes uploaded first. Clicking the update row shows the offer dialog, and
 * confirming it starts DownApkService, with a second prompt confirmed if one appears. The test
 * runs the service by hand, then requires the saved file to equal the uploaded bytes and an
 * ACTION_VIEW Intent with the APK MIME type to follow. close withdraws the release afterwards.
 */
package com.ixvodor.hichat88.function.util;

import static com.ixvodor.hichat88.function.tabmine.MineFixture.destroy;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.MineFixture;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;


/** The update the server offers, downloaded from it and handed to the installer (mine → 检查更新). */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    private ActivityController<PersonalCenterActivity> center;

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @After
    public void close() {
        // Version code 0 with empty fields is how the release is withdrawn.
        LocalServer.get().publishVersion(0, "0", "", "", 0, 0);       // no release on offer for the other tests
        destroy(center);
    }

    /** Puts the release file on the server (c/upload/file); its download address. */
    @Test
    public void theOfferedReleaseIsDownloadedAndOpensTheInstaller() throws Exception {
        UserInfo user = LocalServer.newUser("13913000801", "pw123456");
        UserDataManege.getInstance().updateUserData(user);
        byte[] apk = new byte[50_000];
        // A fixed seed of 13 makes the file's bytes the same on every run.
        new Random(13).nextBytes(apk);
        // Version 99999 / 9.9.9 is offered, with the address that the upload returned and the
        // exact file length.
        LocalServer.get().publishVersion(99999, "9.9.9", "修复了一些问题", LocalServer.upload(user, "hichat88.apk", apk), apk.length, 0);
        Application app = RuntimeEnvironment.getApplication();
        // Allowing package installs lets the flow reach the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);

        center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        // Clears the double-click guard so this tap is not dropped.
        MineFixture.allowNextTap();
        center.get().findViewById(R.id.tvRowUpdate).performClick();
        // The latest dialog counts as the offer only once it contains the version-content view.
        LocalServer.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_content) != null);
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("修复了一些问题", ((TextView) offer.findViewById(R.id.tv_version_content)).getText().toString());
        offer.findViewById(R.id.tv_version_confirm).performClick();
        Dialog latest = ShadowDialog.getLatestDialog();
        if (latest.findViewById(R.id.tv_prompt_confirm) != null) {                // not on Wi-Fi: asked again
            latest.findViewById(R.id.tv_prompt_confirm).performClick();
        }

        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(DownApkService.class.getName(), service.getComponent().getClassName());
        // Robolectric records started services without running them, so the service is built from
        // that Intent and handleIntent runs on this thread.
        Robolectric.buildIntentService(DownApkService.class, service).create().handleIntent();
        // The path is the APK directory plus "hichat88", the version name and ".apk", for example
        // hichat889.9.9.apk.
        File file = new File(LQBFileUtil.getSDApkPath(app) + "hichat88" + "9.9.9" + ".apk");
        // The installer's start follows the download, so waiting for it also waits for the file to
        // be written.
        LocalServer.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
