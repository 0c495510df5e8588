/*
 * Draws a vertical column of letters at the right edge and maps a finger's vertical position to a
 * letter index. Row height and column top are recomputed from the view height on each call, so
 * chooseAt and onDraw agree on where each letter sits. mChoose is set in two ways: by chooseAt,
 * which reports changes to the listener, and by setClickLetter, which does nothing while mTouching
 * is true. mTouchY, recorded by chooseAt, bends the letters into the wave only during a touch.
 */
package com.ixvodor.hichat88.function.conversation.friends.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Letter index down the right edge of the friend list. Touching or sliding over it reports the
 * letter under the finger; the letters near the finger bulge out to the left like a wave, and the
 * chosen letter is drawn in the accent colour.
 */
public class WaveSideBar extends View {

    private static final int TEXT_COLOR = Color.parseColor("#666666");
    private static final int CHOOSE_COLOR = Color.parseColor("#3A8EF6");

    private final List<String> mLetters = new ArrayList<>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize;
    private final float mColumnWidth;
    private final float mWaveRadius;
    private final float mWaveHeight;

    /**
     * Index in mLetters of the highlighted letter; -1 means none.
     */
    private int mChoose = -1;
    private boolean mTouching;
    private float mTouchY;
    private OnTouchLetterChangeListener mListener;

    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    public WaveSideBar(Context context) {
        this(context, null);
    }

    public WaveSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mTextSize = 12 * getResources().getDisplayMetrics().scaledDensity;
        mColumnWidth = 24 * density;
        mWaveRadius = 60 * density;
        mWaveHeight = 40 * density;
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setLetters(List<String> letters) {
        mLetters.clear();
        if (letters != null) {
            mLetters.addAll(letters);
        }
        mChoose = -1;
        invalidate();
    }

    /**
     * Highlights the letter of the section shown at the top of the list; ignored while a finger
     * is on the bar, which then decides the letter itself.
     */
    public void setClickLetter(String letter) {
        if (mTouching) {
            return;
        }
        // A letter not in the list gives -1, which clears the highlight.
        int index = mLetters.indexOf(letter);
        if (index != mChoose) {
            mChoose = index;
            invalidate();
        }
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        mListener = listener;
    }

    /**
     * Rows are 1.6 times the text size unless the letters would then overflow the padded height.
     * With 36px text in a 1000px view, 10 letters get 57.6px rows but 20 letters get 1000 / 20 =
     * 50px. The max with 1 keeps an empty list from dividing by zero.
     */
    private float itemHeight() {
        return Math.min(mTextSize * 1.6f, (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) Math.max(mLetters.size(), 1));
    }

    /**
     * Centres the block in the full view height; 10 rows of 57.6px span 576px, so the first starts
     * at (1000 - 576) / 2 = 212.
     */
    private float firstTop() {
        return (getHeight() - itemHeight() * mLetters.size()) / 2f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mLetters.isEmpty()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the letter column takes the touch; the rest of the view lets it through.
                if (event.getX() < getWidth() - getPaddingRight() - mColumnWidth) {
                    // Refusing the DOWN means no MOVE or UP of that gesture reaches this view, so
                    // the cases below only run after an accepted DOWN.
                    return false;
                }
                mTouching = true;
                chooseAt(event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                chooseAt(event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void chooseAt(float y) {
        mTouchY = y;
        // With rows from 212 and 57.6px tall, y = 300 gives (300 - 212) / 57.6 = 1.53, truncated
        // to index 1. The clamp maps slides above or below the block to the first or last letter.
        int index = (int) ((y - firstTop()) / itemHeight());
        index = Math.max(0, Math.min(mLetters.size() - 1, index));
        if (index != mChoose) {
            mChoose = index;
            if (mListener != null) {
                mListener.onLetterChange(mLetters.get(index));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = itemHeight();
        float top = firstTop();
        float centerX = getWidth() - getPaddingRight() - mColumnWidth / 2f;
        Paint.FontMetrics metrics = mPaint.getFontMetrics();
        float baselineOffset = (metrics.bottom - metrics.top) / 2f - metrics.bottom;
        for (int i = 0; i < mLetters.size(); i++) {
            float centerY = top + itemHeight * (i + 0.5f);
            float shift = 0;
            if (mTouching) {
                float distance = Math.abs(centerY - mTouchY);
                if (distance < mWaveRadius) {
                    // A letter level with the finger moves the full 40dp left, and one 30dp away
                    // moves cos(π/4) ≈ 0.71 of that, about 28dp. Any letter 60dp or more away
                    // stays put.
                    shift = (float) (mWaveHeight * Math.cos(distance / mWaveRadius * Math.PI / 2));
                }
            }
            mPaint.setColor(i == mChoose ? CHOOSE_COLOR : TEXT_COLOR);
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(mLetters.get(i), centerX - shift, centerY + baselineOffset, mPaint);
        }
    }
}
