package com.evnetor.baseframe.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.pm.PackageInfoCompat;

import java.util.List;

/**
 * Facts about the installed app.
 */
public class BasePackageUtil {

    public static String getPackageName() {
        return UiUtil.getContext().getPackageName();
    }

    private static PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
        return UiUtil.getContext().getPackageManager().getPackageInfo(getPackageName(), 0);
    }

    /**
     * E.g. "1.4.5"; "" if the package manager does not know the app.
     */
    public static String getVersionName() {
        try {
            return getPackageInfo().versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 0 if the package manager does not know the app.
     */
    public static long getVersionCode() {
        try {
            return PackageInfoCompat.getLongVersionCode(getPackageInfo());
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when context is the activity at the top of the app's foremost task.
     */
    public static boolean isActivityOnTop(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        ComponentName top = tasks.get(0).topActivity;
        return top != null && top.getClassName().equals(context.getClass().getName());
    }
}
