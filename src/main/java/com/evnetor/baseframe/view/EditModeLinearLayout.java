package com.evnetor.baseframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that, while intercepting is on (chat edit mode), keeps all touches from its
 * children, so a tap anywhere on the row goes to the row itself.
 */
public class EditModeLinearLayout extends LinearLayout {

    private boolean mIsIntercept;

    public EditModeLinearLayout(Context context) {
        super(context);
    }

    public EditModeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmIsIntercept(boolean isIntercept) {
        mIsIntercept = isIntercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIsIntercept || super.onInterceptTouchEvent(ev);
    }
}
