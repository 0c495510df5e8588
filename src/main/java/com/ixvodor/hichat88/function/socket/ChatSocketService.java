/*
 * Background job enqueued under the fixed job ID 1000. Its work runs on the JobIntentService
 * worker thread and returns only when the socket manager stops reporting an open connection.
 */
package com.ixvodor.hichat88.function.socket;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

public class ChatSocketService extends JobIntentService {

    private static final int JOB_ID = 1000;

    private static boolean keepCheckConnection = true;

    public static void enqueueWork(Context context, Intent work) {

        enqueueWork(context, ChatSocketService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        while (ChatSocketManage.getInstance().isConnectOpen()) {
        }
    }
}
