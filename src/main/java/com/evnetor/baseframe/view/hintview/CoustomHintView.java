/*
 * Indicator for a roll view pager that draws both dot states as filled, fully rounded squares of
 * indicatorSize dp. selectedColor marks the current page and normalColor marks the rest.
 */
package com.evnetor.baseframe.view.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class CoustomHintView extends ShapeHintView {


    private int normalColor;
    private int selectedColor;
    private int indicatorSize;

    /**
     * Protected, so only subclasses or classes in this package can construct it.
     */
    protected CoustomHintView(Context context, int normalColor, int selectedColor, int indicatorSize) {
        super(context);
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        this.indicatorSize = indicatorSize;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(selectedColor);
        // A 90 dp radius exceeds half of any indicatorSize below 180, so every corner is fully
        // rounded; with indicatorSize 8, the 8 dp square draws as a circle.
        int radius=Util.dip2px(getContext(), 90);
        gradientDrawable.setCornerRadius(radius);
        // Both sides use the same dip-to-pixel value, so the drawable is square before rounding.
        gradientDrawable.setSize(Util.dip2px(getContext(), indicatorSize),Util.dip2px(getContext(), indicatorSize));

        return gradientDrawable;    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(normalColor);
        // Same sizing and rounding as the focus drawable, so both states differ only in color.
        int radius=Util.dip2px(getContext(), 90);
        gradientDrawable.setCornerRadius(radius);
        gradientDrawable.setSize(Util.dip2px(getContext(), indicatorSize),Util.dip2px(getContext(), indicatorSize));
        return gradientDrawable;
    }
}
