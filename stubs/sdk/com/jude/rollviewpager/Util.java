// Stand-in for the RollViewPager library (com.jude:rollviewpager), which no Maven registry here
// serves. Only what baseframe's CoustomHintView calls: dip to pixel conversion.
package com.jude.rollviewpager;

import android.content.Context;

public class Util {

    /** dip in pixels for the context's screen density, rounded to the nearest pixel. */
    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
