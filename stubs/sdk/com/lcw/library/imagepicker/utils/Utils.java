// Stand-in for ImagePicker (com.lcw.library:imagepicker), which no Maven registry here serves:
// the money formatting the app calls for its reward tabs (amounts of 10000 and more are shown
// in units of the given word, e.g. 25000 with "万" -> "2.5万").
package com.lcw.library.imagepicker.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Utils {

    public static String formatMoney(int amount, String unit) {
        if (Math.abs(amount) < 10000) {
            return String.valueOf(amount);
        }
        BigDecimal value = new BigDecimal(amount).divide(new BigDecimal(10000), 2, RoundingMode.DOWN);
        return value.stripTrailingZeros().toPlainString() + unit;
    }
}
