/*
 * Paints a filled triangle over the top-right half of the view and draws one line of centred text
 * rotated 45 degrees across it. The setters store their value and invalidate, and onDraw rebuilds
 * the reused path from the current size.
 */
package com.ixvodor.hichat88.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Corner ribbon: a triangle filling the top-right corner of the view, with its text drawn along
 * the diagonal.
 */
public class CornerLabelView extends View {
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";

    public CornerLabelView(Context context) {
        this(context, null);
    }

    public CornerLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bgPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 11 scaled pixels converted to pixels, for example 33 px when scaledDensity is 3, so the
        // size follows the user's font setting.
        textPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setText(String text) {
        // null is stored as an empty string, so drawText always receives text.
        this.text = text == null ? "" : text;
        invalidate();
    }

    public void setBgColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        path.reset();
        path.moveTo(0, 0);
        path.lineTo(w, 0);
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, bgPaint);
        // the text runs along the diagonal, centred in the upper half of the triangle
        canvas.save();
        canvas.rotate(45, w / 2f, h / 2f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting a quarter of the height moves the text from the centre toward the corner,
        // and subtracting the mean of ascent and descent centres the glyphs on that line. For
        // example, h = 100, ascent -10 and descent 3 give 25 + 3.5 = 28.5.
        float baseline = h / 2f - h / 4f - (fm.ascent + fm.descent) / 2;
        canvas.drawText(text, w / 2f, baseline, textPaint);
        canvas.restore();
    }
}
