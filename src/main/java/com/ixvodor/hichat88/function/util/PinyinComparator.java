/*
 * Orders strings naturally, except that "#" always sorts after every other string.
 */
package com.ixvodor.hichat88.function.util;

import java.util.Comparator;

public class PinyinComparator implements Comparator<String> {

    @Override
    public int compare(String o1, String o2) {
        if (o1.equals("#") || o2.equals("#")) {
            // Example: compare("#", "A") returns 1, so "#" goes last.
            return o1.equals(o2) ? 0 : (o1.equals("#") ? 1 : -1);
        } else {
            return o1.compareTo(o2);
        }
    }
}
