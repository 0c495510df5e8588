/*
 * Shows one floating notice card at the top of the screen in an overlay window, built in code from
 * the notice title and optional message. Each show first dismisses the card held in showingView,
 * then adds the new one and posts dismissRunnable on UiUtil's handler to remove it after
 * SHOW_TIME. dismiss cancels that pending runnable and removes the card, so a tap, a new notice
 * and the timer all end it the same way.
 */
package com.ixvodor.hichat88.function.chatroom.voicecall;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.bean.even.AppFloatingNoticeEvent;

/**
 * 屏幕顶部的悬浮通知（需要悬浮窗权限），几秒后自动消失，点击关闭
 */
public class EasyFloatViewUtil {

    /**
     * Four seconds, in milliseconds, from showing until the card removes itself.
     */
    private static final long SHOW_TIME = 4000L;

    private static View showingView;
    /**
     * One shared Runnable, so removeCallbacks can cancel the timer posted by the previous show.
     */
    private static final Runnable dismissRunnable = EasyFloatViewUtil::dismiss;

    public static void showNotifycationView(Context context, AppFloatingNoticeEvent data) {
        if (data == null) {
            return;
        }
        // Removes an earlier card and cancels its timer; otherwise that older timer would remove
        // the new card early.
        dismiss();
        // The application context keeps the overlay from holding the caller's activity after it
        // closes.
        Context appContext = context.getApplicationContext();
        WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);

        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = UiUtil.dip2px(12);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(UiUtil.dip2px(8));
        layout.setBackground(background);
        layout.setElevation(UiUtil.dip2px(4));

        TextView title = new TextView(appContext);
        title.setText(data.getNoticeTitle());
        title.setTextColor(Color.parseColor("#333333"));
        title.setTextSize(16);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        layout.addView(title);
        // The message row is added only when there is text; the title row is always added.
        if (!TextUtils.isEmpty(data.getNoticeMsg())) {
            TextView msg = new TextView(appContext);
            msg.setText(data.getNoticeMsg());
            msg.setTextColor(Color.parseColor("#666666"));
            msg.setTextSize(14);
            msg.setMaxLines(2);
            msg.setEllipsize(TextUtils.TruncateAt.END);
            layout.addView(msg);
        }
        layout.setOnClickListener(v -> dismiss());

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // From Android O onward overlays must use TYPE_APPLICATION_OVERLAY, older versions use
        // TYPE_PHONE; either needs the overlay permission, and addView throws without it.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        // Not focusable, so key input still goes to the app beneath.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // A margin of 3% of the screen width on each side, with the card 30 dp below the top.
        params.horizontalMargin = 0.03f;
        params.y = UiUtil.dip2px(30);

        windowManager.addView(layout, params);
        showingView = layout;
        UiUtil.getHandler().postDelayed(dismissRunnable, SHOW_TIME);
    }

    private static void dismiss() {
        UiUtil.getHandler().removeCallbacks(dismissRunnable);
        if (showingView != null) {
            // The card's own context is the application context it was built with.
            WindowManager windowManager = (WindowManager) showingView.getContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(showingView);
            // Cleared so later dismiss calls skip the removal.
            showingView = null;
        }
    }
}
