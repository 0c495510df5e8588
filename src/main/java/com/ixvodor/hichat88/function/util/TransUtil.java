/*
 * Converts between boolean flags and 1/0 integers.
 */
package com.ixvodor.hichat88.function.util;

public class TransUtil {
    /**
     * boolean型转int型
     */
    public static int booleanToInt(boolean state) {
        return state ? 1 : 0;
    }

    /**
     * int型转boolean型
     */
    public static boolean intToBoolean(int num) {
        // Only 1 maps to true, so 2 or -1 give false.
        return num == 1;
    }
}
