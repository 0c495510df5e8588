/*
 * Builds a CoustomHintView with a normal colour, a selected colour and a dot size, then lays out
 * three pages. It checks each dot's drawable colour, and checks its intrinsic size against the dp
 * value converted to pixels.
 */
package com.evnetor.baseframe.view.hintview;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoustomHintViewTest {

    /** One dot a page, the current one in the selected colour, each of the given size. */
    @Test
    public void theDotsTakeTheGivenColoursAndSize() {
        CoustomHintView hint = new CoustomHintView(RuntimeEnvironment.getApplication(), Color.GRAY, Color.RED, 8);
        hint.initView(3, Gravity.CENTER);
        assertEquals(3, hint.getChildCount());
        // Child 0 is the current page right after initView, so it carries the selected colour.
        GradientDrawable current = (GradientDrawable) ((ImageView) hint.getChildAt(0)).getDrawable();
        GradientDrawable other = (GradientDrawable) ((ImageView) hint.getChildAt(1)).getDrawable();
        assertEquals(Color.RED, current.getColor().getDefaultColor());
        assertEquals(Color.GRAY, other.getColor().getDefaultColor());
        // The expected size goes through the same dp-to-px conversion, so the check holds at
        // whatever screen density the test runs with.
        int size = com.jude.rollviewpager.Util.dip2px(RuntimeEnvironment.getApplication(), 8);
        assertEquals(size, current.getIntrinsicWidth());
        assertEquals(size, other.getIntrinsicHeight());
    }
}
