/*
 * AppBarLayout behavior that substitutes its own OverScroller into the base behavior so that a
 * fling of the app bar can be cut short. When a non-touch nested scroll (type 1) reaches
 * onNestedPreScroll, any running scroller animation is aborted. If the offset is zero, the
 * target's nested scroll is also stopped before the normal handling runs.
 */
package com.evnetor.baseframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.reflect.Field;

public class FixBounceV26Behavior extends AppBarLayout.Behavior {


    /**
     * Leaves scroller null, so the abort step in onNestedPreScroll is skipped.
     */
    public FixBounceV26Behavior() {
    }

    private OverScroller scroller;

    // Replaces the superclass's private scroller so a running fling can be aborted.
    private void initScroller(Context context) {
        if (scroller != null) {
            return;
        }

        scroller = new OverScroller(context);
        try {
            // Looks two classes up from the runtime class. Any reflection failure is swallowed,
            // leaving scroller created but not wired in.
            Field field = getClass().getSuperclass().getSuperclass().getDeclaredField("mScroller");
            field.setAccessible(true);
            field.set(this, scroller);
        } catch (Exception e) {

        }
    }

    public FixBounceV26Behavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed, int type) {
        if (type == 1) {
            if (scroller != null && scroller.computeScrollOffset()) {
                scroller.abortAnimation();
            }
            if (getTopAndBottomOffset() == 0) {
                ViewCompat.stopNestedScroll(target, type);
            }
        }
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed, type);
    }
}
