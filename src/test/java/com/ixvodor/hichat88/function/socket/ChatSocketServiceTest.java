/*
 * Checks that ChatSocketService's work blocks for as long as the chat socket is open and returns
 * once the socket closes. MainActivity is set up first so the socket is connected. enqueueWork is
 * then shown to leave a pending job whose service is ChatSocketService. After that, onHandleWork
 * is called directly on its own thread.
 */
package com.ixvodor.hichat88.function.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;

import com.ixvodor.hichat88.LocalServer;
import com.ixvodor.hichat88.function.main.MainActivity;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The keep-alive job. Nothing in the app enqueues it; enqueued through its own enqueueWork, its work
 * lasts as long as the socket stays open and ends when the socket closes.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSocketServiceTest {

    @BeforeClass
    public static void server() {
        LocalServer.get();
    }

    @Test
    public void theJobLastsWhileTheSocketIsOpenAndEndsWhenItCloses() throws Exception {
        UserDataManege.getInstance().updateUserData(LocalServer.newUser("13925000021", "pw123456"));
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocalServer.waitFor(() -> ChatSocketManage.getInstance().isConnectOpen());

        Application app = RuntimeEnvironment.getApplication();
        ChatSocketService.enqueueWork(app, new Intent());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The first pending job on the scheduler must target ChatSocketService.
        assertEquals(ChatSocketService.class.getName(),
                scheduler.getAllPendingJobs().get(0).getService().getClassName());

        ChatSocketService service = Robolectric.setupService(ChatSocketService.class);
        // onHandleWork blocks while the socket is open, so it runs on a separate thread that the
        // test can join with a timeout.
        Thread work = new Thread(() -> service.onHandleWork(new Intent()));
        work.start();
        work.join(500);
        // After 500 ms the work is still running, because the socket is still open.
        assertTrue(work.isAlive());
        ChatSocketManage.getInstance().closeSocket();
        // Closing the socket must let the work return within 5 s.
        work.join(5000);
        assertFalse(work.isAlive());

        main.pause().stop().destroy();
    }
}
