/*
 * Listens to global layout passes and detects an on-screen keyboard by how much of the root view
 * is hidden. When the keyboard is detected, it scrolls the root view up just enough to bring the
 * target view's bottom edge above the keyboard. The largest offset seen is kept between passes in
 * srollhight.
 */
package com.evnetor.baseframe.interfaces;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 解决 参差不齐的键盘
 */
public class MyOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Largest scroll offset computed so far; 0 means nothing has been recorded yet, and only
     * changeTargetView resets it.
     */
    public int srollhight = 0;
    public View rootView, targetView;

    public MyOnGlobalLayoutListener(View rootView, View targetView) {
        this.rootView = rootView;
        this.targetView = targetView;
    }

    public void changeTargetView(View rootView, View targetView) {
        srollhight = 0;
        this.rootView = rootView;
        this.targetView = targetView;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        //r will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(r);
        int totalHight = rootView.getRootView().getHeight();
        // Worked example: with a root height of 1920 and a visible frame bottom of 1100, the
        // hidden height is 820, which is at least 1920 / 3 = 640, so the keyboard branch runs.
        int rootInvisibleHeight = totalHight - r.bottom;
        // 不可见高度达到总高度的三分之一时视为软键盘弹出
        if (rootInvisibleHeight >= totalHight / 3) {
            int[] location = new int[2];
            targetView.getLocationInWindow(location);

            // How far the target's bottom edge sits below the visible area, e.g. 1200 + 100 - 1100
            // = 200.
            int srollHeight = location[1] + targetView.getHeight() - r.bottom;
            if (srollhight == 0) {
                srollhight = srollHeight;
            }
            // Keeping only the maximum stops the view from dropping back down while the keyboard
            // height changes between passes.
            if (srollHeight > srollhight) {
                srollhight = srollHeight;

            }

            if (srollhight > 0) {
                rootView.scrollTo(0, srollhight);
            }
        } else {

            // srollhight is not cleared here, so the next keyboard showing starts from the stored
            // maximum.
            rootView.scrollTo(0, 0);
        }
    }
}
