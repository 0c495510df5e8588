package com.evnetor.baseframe.utils;

/**
 * Facts about the installed app.
 */
public class BasePackageUtil {

    public static String getPackageName() {
        return UiUtil.getContext().getPackageName();
    }
}
