package com.ixvodor.hichat88.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

/**
 * Layout of an input area that notices the soft keyboard: the window shrinks it when the keyboard
 * opens, so a drop of more than a fifth of its tallest height counts as the keyboard showing, and
 * that drop is its height.
 */
public class SmoothInputLayout extends LinearLayout {

    private OnSoftInputChangeListener onSoftInputChangeListener;
    private int maxHeight;
    private boolean softInputShown;

    public SmoothInputLayout(Context context) {
        super(context);
    }

    public SmoothInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        maxHeight = Math.max(maxHeight, h);
        int keyboardHeight = maxHeight - h;
        boolean shown = keyboardHeight > maxHeight / 5;
        if (shown != softInputShown) {
            softInputShown = shown;
            if (onSoftInputChangeListener != null) {
                onSoftInputChangeListener.onSoftInputChanged(shown, h, shown ? keyboardHeight : 0);
            }
        }
    }

    public void setOnSoftInputChangeListener(OnSoftInputChangeListener listener) {
        this.onSoftInputChangeListener = listener;
    }

    /**
     * Closes the soft keyboard if it is showing.
     *
     * @return true when the keyboard was showing and has been asked to close
     */
    public boolean handleBack() {
        if (!softInputShown) {
            return false;
        }
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return true;
    }

    public interface OnSoftInputChangeListener {
        /**
         * @param layoutHeight  this layout's height now
         * @param contentHeight the keyboard's height, 0 when it is hidden
         */
        void onSoftInputChanged(boolean show, int layoutHeight, int contentHeight);
    }
}
