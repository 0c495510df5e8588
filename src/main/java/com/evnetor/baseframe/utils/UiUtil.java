package com.evnetor.baseframe.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.view.View;

import com.evnetor.baseframe.LibLoader;

/**
 * Static helpers over the application context that LibLoader.init keeps.
 */
public class UiUtil {

    public static Context getContext() {
        return LibLoader.getApplication();
    }

    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    /**
     * Inflated without a parent, so the root's layout params from the XML are dropped.
     */
    public static View inflate(int id) {
        return View.inflate(getContext(), id, null);
    }

    /**
     * Runs at once on the main thread; from any other thread it is posted to the main thread.
     */
    public static void runInMainThread(Runnable runnable) {
        if (Process.myTid() == LibLoader.getMainThreadId()) {
            runnable.run();
        } else {
            LibLoader.getMainThreadHandler().post(runnable);
        }
    }

    /**
     * Sets the colour of the status bar's text and icons: dark (for a light bar) when isDark is
     * true, light otherwise. Before Android 6.0 the icons stay light.
     */
    public static void setStateBarFront(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (isDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }
}
