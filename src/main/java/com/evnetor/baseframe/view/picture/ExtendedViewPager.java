package com.evnetor.baseframe.view.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for pages of TouchImageView. A zoomed page keeps horizontal drags to itself through
 * its canScrollHorizontally, which ViewPager asks before it starts paging.
 */
public class ExtendedViewPager extends ViewPager {

    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * During a pinch, ViewPager can look up a pointer that has already been lifted and throw
     * "pointerIndex out of range"; such an event is simply not intercepted.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
