/*
 * Edit text that draws an icon at its right edge and toggles password visibility when a touch is
 * released over that icon. Construction loads both icons and sets the hide icon. onTouchEvent
 * hit-tests the right compound drawable and calls the toggle, which swaps the input type and the
 * icon while keeping any left, top and bottom drawables.
 */
package com.evnetor.baseframe.view.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.evnetor.baseframe.R;

public class ShowPasswordEditText extends AppCompatEditText {
    /**
     * Index into getCompoundDrawables(), which returns the drawables in left, top, right, bottom
     * order.
     */
    private final static int DRAWABLE_LEFT = 0;
    private final static int DRAWABLE_TOP = 1;
    private final static int DRAWABLE_RIGHT = 2;
    private final static int DRAWABLE_BOTTOM = 3;
    private Drawable drawableShowState, drawableHideState;
    /**
     * False means the text is masked, which matches the hide icon set in init.
     */
    private boolean isShowing = false;
    public ShowPasswordEditText(Context context) {
        super(context);
        init();
    }

    public ShowPasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ShowPasswordEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        drawableShowState = getResources().getDrawable(R.mipmap.ico_show_password);
        drawableHideState = getResources().getDrawable(R.mipmap.ico_hide_password);
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[DRAWABLE_LEFT], getCompoundDrawables()[DRAWABLE_TOP], drawableHideState, getCompoundDrawables()[DRAWABLE_BOTTOM]);

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                Drawable drawable = getCompoundDrawables()[DRAWABLE_RIGHT];
                // The hit area is the drawable's width just inside the right padding. With a width
                // of 600, right padding of 20 and a 48 px icon, a release at x from 532 to 580
                // toggles.
                if (drawable != null && event.getX() <= (getWidth() - getPaddingRight()) && event.getX() >= (getWidth() - getPaddingRight() - drawable.getBounds().width())) {
                    setShowPasswordSate();
                }
                break;
        }


        // The event still goes to the superclass, so normal focus, cursor and keyboard handling
        // keep working after a toggle.
        return super.onTouchEvent(event);
    }

    private void setShowPasswordSate(){
        String pws = getText().toString();
        if (isShowing) {
            isShowing = false;
            setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[DRAWABLE_LEFT], getCompoundDrawables()[DRAWABLE_TOP], drawableHideState, getCompoundDrawables()[DRAWABLE_BOTTOM]);
        } else {
            isShowing = true;
            setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[DRAWABLE_LEFT], getCompoundDrawables()[DRAWABLE_TOP], drawableShowState, getCompoundDrawables()[DRAWABLE_BOTTOM]);
        }
        // Moves the caret back to the end of the text after the input type change.
        setSelection(pws.length());
    }
}
