package com.ixvodor.hichat88.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.evnetor.baseframe.utils.CatchExceptionHandler;
import com.google.gson.JsonObject;
import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.UserInfo;
import com.ixvodor.hichat88.function.conversation.group.GroupRest;
import com.ixvodor.hichat88.function.manage.UserDataManege;
import com.ixvodor.hichat88.function.tabmine.PersonalCenterActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** An uncaught exception is written to this year's crash file, which the personal centre's upload hands to the server. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    /** Robolectric has no external storage volume unless given one (Environment.isExternalStorageManager needs it). */
    @Before
    public void externalStorage() {
        ShadowEnvironment.addExternalDir("bgext");
    }

    /**
     * A thread of the app dies of an exception nobody catches and it reaches CatchExceptionHandler (installed at
     * start, as is Bugly's handler, in either order: here the thread is given it directly). After writing, it
     * hands the exception on to the handler installed before it, which ends the process: that one is swapped for
     * a recorder here, so the test JVM lives on.
     */
    private static void crash(String message) throws Exception {
        Field next = CatchExceptionHandler.class.getDeclaredField("mDefaultHandler");
        next.setAccessible(true);
        List<Throwable> handedOn = new ArrayList<>();
        next.set(CatchExceptionHandler.getInstance(), (Thread.UncaughtExceptionHandler) (thread, ex) -> handedOn.add(ex));
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(message);
        }, "worker");
        thread.setUncaughtExceptionHandler(CatchExceptionHandler.getInstance());
        thread.start();
        thread.join();
        assertEquals(message, handedOn.get(0).getMessage());
    }

    /** Taps 上传日志 in the personal centre; the content of the log the server then holds. */
    private static String uploadAndFetch(UserInfo me) throws Exception {
        ActivityController<PersonalCenterActivity> center = Robolectric.buildActivity(PersonalCenterActivity.class).setup();
        GroupRest.click(center.get().findViewById(R.id.tvUploadLog));
        int uid = Integer.parseInt(me.getId());
        LocalServer.waitFor(() -> !LocalServer.get().recordedLogs(uid).isEmpty());
        center.pause().stop().destroy();
        List<JsonObject> logs = LocalServer.get().recordedLogs(uid);
        Request request = new Request.Builder().url(logs.get(logs.size() - 1).get("logs").getAsString()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return new String(response.body().bytes(), StandardCharsets.UTF_8);
        }
    }

    @Test
    public void aCrashIsWrittenToTheLogTheUserUploads() throws Exception {
        UserInfo me = LocalServer.newUser("13925000041", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        crash("bg crash one");

        String log = uploadAndFetch(me);
        assertTrue(log, log.contains("java.lang.IllegalStateException: bg crash one"));
        assertTrue(log, log.contains("thread worker"));
    }

    /** With all-files access the upload reads the shared debug-log directory: the crash must be written there. */
    @Test
    public void withAllFilesAccessTheCrashGoesToTheSharedLogDirectory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        assertTrue(android.os.Environment.isExternalStorageManager());
        UserInfo me = LocalServer.newUser("13925000042", "pw123456");
        UserDataManege.getInstance().updateUserData(me);
        crash("bg crash two");

        assertTrue(uploadAndFetch(me).contains("java.lang.IllegalStateException: bg crash two"));
    }
}
