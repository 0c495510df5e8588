/*
 * Shows toast messages through ToastView and suppresses repeats. The same text is not shown again
 * within 5 seconds of its last display, tracked in the shared fields oldText and startTime.
 */
package com.evnetor.baseframe.utils;

import android.text.TextUtils;

import com.evnetor.baseframe.view.ToastView;
import com.orhanobut.logger.Logger;

public class ToastUtil {
    private static String oldText = "";
    private static long startTime = 0;

    public static void showInfo(final String message) {
        if (TextUtils.isEmpty(message)) {
            Logger.d("要输出的message为空");
            return;
        }

        // Only this overload posts the duplicate check and the display to the main thread. The
        // other two do both on the calling thread.
        UiUtil.runInMainThread(new Runnable() {
            @Override
            public void run() {
                if (checkExist(message)) {
                    return;
                }

                ToastView toastView = new ToastView(message, false);
                toastView.show();
            }
        });

    }

    public static void showInfo(String message, int bootmOffset) {
        if (TextUtils.isEmpty(message)) {
            Logger.d("要输出的message为空");
            return;
        }

        if (checkExist(message)) {
            return;
        }

        ToastView toastView = new ToastView(message, bootmOffset);
        toastView.show();
    }


    public static void showInfo(int StringId) {

        String message = UiUtil.getString(StringId);
        if (TextUtils.isEmpty(message)) {
            Logger.d("要输出的message为空");
            return;
        }
        if (checkExist(message)) {
            return;
        }
        ToastView toastView = new ToastView(message, false);
        toastView.show();
    }

    public static boolean checkExist(String newText) {
        // 空文本或与上次相同的文本在5秒内视为已显示
        if (TextUtils.isEmpty(newText) || newText.equals(oldText)) {
            // Worked example: "A" shown at t=0 is suppressed at t=3000, and startTime is not
            // refreshed. It is shown again at t=6000, which restarts the window.
            if (System.currentTimeMillis() - startTime < 5000) {
                return true;
            }
        }

        // A new or expired text becomes the reference for the next 5-second window.
        oldText = newText;
        startTime = System.currentTimeMillis();
        return false;
    }
}
