/*
 * Holds process-wide static state for the library: the Application, the id and Handler of the
 * thread that runs init, and an activity class the caller supplies. Until init runs, the getters
 * return null or -1. The private init uses the stored Application to set up logging, the
 * encryption helper, an uncaught-exception handler and crash reporting.
 */
package com.evnetor.baseframe;

import android.app.Application;
import android.os.Handler;
import android.os.Process;

import com.evnetor.baseframe.utils.CatchExceptionHandler;
import com.evnetor.baseframe.utils.lqb.EnDecryptUtil;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.bugly.crashreport.CrashReport;

public class LibLoader {

    private static Application mContext;
    private static int mMainThreadId = -1;
    private static Handler mMainThreadHandler;
    private static Class mainActivityClass;

    public static void init(Application context, Class mainActivitClazz) {
        // Set before calling init, because init passes mContext to each helper it sets up.
        mContext = context;
        mainActivityClass = mainActivitClazz;
        init();
    }

    private static void init() {
        // Both values belong to the calling thread, and new Handler() needs that thread to have a
        // Looper, so init is meant to be called on the main thread.
        mMainThreadId = Process.myTid();
        mMainThreadHandler = new Handler();
        Logger.addLogAdapter(new AndroidLogAdapter());
        EnDecryptUtil.init(mContext);
        CatchExceptionHandler.getInstance().init(mContext);
        CrashReport.initCrashReport(mContext, "YOUR_BUGLY_APP_ID", true);
    }

    public static Application getApplication() {
        return mContext;
    }


    public static int getMainThreadId() {
        return mMainThreadId;
    }

    public static Handler getMainThreadHandler() {
        return mMainThreadHandler;
    }

    public static Class getMainActivitClass() {
        return mainActivityClass;
    }
}
