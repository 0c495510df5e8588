/*
 * Wraps android.util.Log with an on/off switch and a minimum level, both static and shared by
 * every caller. Each log method checks enabled and the level, then adds a prefix to the tag and
 * builds the message from the text plus key/value arguments; it returns Log's result, or 0 when
 * the call is filtered out.
 */
package com.taobao.sophix.util;

import android.text.TextUtils;
import android.util.Log;

public class SophixLogger {
    private static LogLevel level = LogLevel.INFO;
    private static boolean enabled = true;

    public SophixLogger() {
    }

    public static void setEnabled(boolean newEnabled) {
        enabled = newEnabled;
    }

    public static void setLevel(LogLevel newlevel) {
        // A null level is ignored, so the current level stays in place.
        if (newlevel != null) {
            level = newlevel;
            if(enabled) {
                // The confirmation goes through info, so it is printed only when the new level is
                // VERBOSE, DEBUG or INFO.
                info("LogLevel", "set", "value", newlevel);
            }
        }

    }

    public static int verbose(String tag, String msg, Object... args) {
        return enabled && isLoggable(LogLevel.VERBOSE)?Log.v(withTag(tag), formatMessage(msg, args)):0;
    }

    public static int debug(String tag, String msg, Object... args) {
        return enabled && isLoggable(LogLevel.DEBUG)?Log.d(withTag(tag), formatMessage(msg, args)):0;
    }

    public static int info(String tag, String msg, Object... args) {
        return enabled && isLoggable(LogLevel.INFO)?Log.i(withTag(tag), formatMessage(msg, args)):0;
    }

    public static int warn(String tag, String msg, Object... args) {
        // The cast binds null to the Throwable parameter instead of making it an element of args.
        return warn(tag, msg, (Throwable)null, args);
    }

    public static int warn(String tag, String msg, Throwable tr, Object... args) {
        return enabled && isLoggable(LogLevel.WARN)?Log.w(withTag(tag), formatMessage(msg, args), tr):0;
    }

    public static int error(String tag, String msg, Object... args) {
        return error(tag, msg, (Throwable)null, args);
    }

    public static int error(String tag, String msg, Throwable tr, Object... args) {
        return enabled && isLoggable(LogLevel.ERROR)?Log.e(withTag(tag), formatMessage(msg, args), tr):0;
    }

    private static boolean isLoggable(LogLevel check) {
        // Ordinals run from VERBOSE 0 to ERROR 4; with level WARN (3), info (2) is dropped and
        // error (4) passes.
        return check.ordinal() >= level.ordinal();
    }

    private static String withTag(String tag) {
        // A null or empty tag is returned unchanged, without the prefix.
        return !TextUtils.isEmpty(tag)?"Sophix." + tag:tag;
    }

    private static String formatMessage(String msg, Object... args) {
        if(msg == null && args == null) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            if(msg != null) {
                builder.append(" ").append(msg);
            }

            if(args != null) {
                int i;
                // Args are read in pairs: msg "set" with ("value", WARN) gives " set value: WARN".
                for(i = 0; i + 1 < args.length; i += 2) {
                    builder.append(" ");
                    builder.append(formatPair(args[i], args[i + 1]));
                }

                // An odd leftover is appended alone: for (a, b, c) the loop stops at i = 2, which
                // equals length - 1, so c is added; empty args add nothing.
                if(i == args.length - 1) {
                    builder.append(" ");
                    builder.append(args[i]);
                }
            }

            return builder.toString();
        }
    }

    private static String formatPair(Object key, Object value) {
        // A null key or value prints as empty text.
        return (key == null?"":key) + ": " + (value == null?"":value);
    }

    public static enum LogLevel {
        VERBOSE,
        DEBUG,
        INFO,
        WARN,
        ERROR;

        LogLevel() {
        }
    }
}
