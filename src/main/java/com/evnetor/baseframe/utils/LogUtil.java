/*
 * Forwards debug, info and error messages to Logger, each prefixed with "DEBUG:".
 */
package com.evnetor.baseframe.utils;

import com.orhanobut.logger.Logger;

public class LogUtil {

    public static void d(String Message) {
        Logger.d("DEBUG:" + Message);
    }

    public static void i(String Message) {
        Logger.i("DEBUG:" + Message);
    }

    public static void e(String Message) {
        Logger.e("DEBUG:" + Message);
    }
}
