package com.evnetor.baseframe.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import com.evnetor.baseframe.utils.lqb.LQBFileUtil;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes every uncaught exception to crash-<year>.txt in the app's log directory, then hands it
 * on to the handler that was installed before.
 */
public class CatchExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final CatchExceptionHandler INSTANCE = new CatchExceptionHandler();
    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private CatchExceptionHandler() {
    }

    public static CatchExceptionHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
        // a second init keeps the handler from before the first one
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashInfo(thread, ex);
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }

    /**
     * Appends the time, device, thread and stack trace; one file per calendar year.
     */
    private void saveCrashInfo(Thread thread, Throwable ex) {
        Date now = new Date();
        String year = new SimpleDateFormat("yyyy", Locale.getDefault()).format(now);
        // the same place the log upload (PersonalCenterActivity) and JavaChatSocket.collectLog use:
        // the shared debug-log directory with all-files access, else the files directory
        String dir = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()
                ? LQBFileUtil.getSDDebugLogPath(mContext) : mContext.getFilesDir().getAbsolutePath() + File.separator;
        File file = new File(dir + "crash-" + year + ".txt");
        try (PrintWriter writer = new PrintWriter(new FileWriter(file, true))) {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(now));
            writer.println(Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + ", thread " + thread.getName());
            ex.printStackTrace(writer);
            writer.println();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
