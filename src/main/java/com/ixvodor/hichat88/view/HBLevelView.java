/*
 * Draws a horizontal progress bar: a grey rounded track fills the whole view, and a blue rounded
 * bar covers it from the left. The blue bar's width is the current value's share of the min–max
 * range, clamped to 0–1. Both setters store their values and call invalidate, so onDraw works out
 * the share again on every draw.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 进度条：圆角底条上按 (当前值 - 最小值) / (最大值 - 最小值) 画出已完成部分
 */
public class HBLevelView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by both draws in onDraw, so no rectangle is allocated per frame; each draw sets it
     * first.
     */
    private final RectF rect = new RectF();
    private float minProgress = 0;
    private float maxProgress = 100;
    private float currentProgress = 0;

    public HBLevelView(Context context) {
        this(context, null);
    }

    public HBLevelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HBLevelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.parseColor("#E5E5E5"));
        progressPaint.setColor(Color.parseColor("#3F8CFF"));
    }

    public void setCurrentProgress(float currentProgress) {
        this.currentProgress = currentProgress;
        invalidate();
    }

    public void resetLevelProgress(float minProgress, float maxProgress, float currentProgress) {
        this.minProgress = minProgress;
        this.maxProgress = maxProgress;
        this.currentProgress = currentProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        float radius = h / 2f;
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, radius, radius, bgPaint);
        float range = maxProgress - minProgress;
        // Example: min 0, max 100 and current 30 on a 200 px wide view give 0.3 and a 60 px bar. A
        // range of zero or less draws only the track.
        float ratio = range > 0 ? (currentProgress - minProgress) / range : 0;
        ratio = Math.max(0, Math.min(1, ratio));
        if (ratio > 0) {
            rect.set(0, 0, w * ratio, h);
            canvas.drawRoundRect(rect, radius, radius, progressPaint);
        }
    }
}
