/*
 * Builds a centred custom toast from an inflated layout holding a single text view, and shows it
 * on demand, optionally repeating it. Each constructor inflates one of two layouts, fills in the
 * text and creates a short-duration Toast on the shared context. show() then displays it, and
 * setLongTime() re-shows it once per second to stretch how long it stays visible.
 */
package com.evnetor.baseframe.view;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.utils.UiUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ToastView {
    /**
     * Created in every constructor, so setDuration and show can rely on it being non-null.
     */
    public Toast toast;
    private int time;
    private Timer timer;

    public ToastView(String text) {
        View view = UiUtil.inflate(R.layout.layout_toast);
        TextView t = (TextView) view.findViewById(R.id.toast_text);
        // A null message falls back to a fixed text rather than leaving the toast blank.
        t.setText(text == null ? "未知错误" : text);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = new Toast(UiUtil.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public ToastView(String text, boolean noIcon) {
        View view = UiUtil.inflate(R.layout.layout_toast2);
        TextView t = (TextView) view.findViewById(R.id.toast_text);
        t.setText(text == null ? "未知错误" : text);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = new Toast(UiUtil.getContext());
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    /**
     * Unlike the other constructors, this one sets no gravity, so the toast keeps the platform's
     * default position.
     */
    public ToastView(String text, int botoomWithOffset) {
        View view = UiUtil.inflate(R.layout.layout_toast2);
        TextView t = (TextView) view.findViewById(R.id.toast_text);
        t.setText(text == null ? "未知错误" : text);
        if (toast != null) {
            toast.cancel();
            toast = null;
        }

        toast = new Toast(UiUtil.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(view);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    /**
     * The timer fires at 0 ms and then every 1000 ms, and each tick shows the toast while at least
     * 1000 ms remain. For 2500 it shows at 0 (1500 left) and at 1000 (500 left), then cancels at
     * 2000.
     */
    public void setLongTime(int duration) {
        time = duration;
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time - 1000 >= 0) {
                    show();
                    time -= 1000;
                } else {
                    timer.cancel();
                }
            }
        }, 0, 1000);
    }

    public void show() {
        toast.show();
    }

}
