// Stand-in for the RollViewPager library (com.jude:rollviewpager), which no Maven registry here
// serves. The page indicator that baseframe's CoustomHintView extends: a row of dots, one per
// page, drawn with the subclass's focus drawable for the current page and its normal drawable for
// the others.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class ShapeHintView extends LinearLayout {

    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int current = -1;

    public ShapeHintView(Context context) {
        super(context);
    }

    /** The dot of the current page. */
    public abstract Drawable makeFocusDrawable();

    /** The dot of every other page. */
    public abstract Drawable makeNormalDrawable();

    /** One dot per page, placed in the row by gravity (e.g. Gravity.CENTER). */
    public void initView(int length, int gravity) {
        removeAllViews();
        setOrientation(HORIZONTAL);
        setGravity(gravity | Gravity.CENTER_VERTICAL);
        focusDrawable = makeFocusDrawable();
        normalDrawable = makeNormalDrawable();
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(4, 0, 4, 0);
            dot.setImageDrawable(normalDrawable);
            addView(dot, params);
        }
        current = -1;
        setCurrent(0);
    }

    /** Moves the focus dot to page current. */
    public void setCurrent(int current) {
        if (current < 0 || current >= getChildCount()) {
            return;
        }
        if (this.current >= 0 && this.current < getChildCount()) {
            ((ImageView) getChildAt(this.current)).setImageDrawable(normalDrawable);
        }
        ((ImageView) getChildAt(current)).setImageDrawable(focusDrawable);
        this.current = current;
    }
}
