/*
 * Orders friends by the first character of their tag. Tags that start with an uppercase letter A
 * to Z come first, ordered by that letter; all other tags follow, ordered by character code.
 */
package com.ixvodor.hichat88.function.util;

import com.ixvodor.hichat88.bean.FriendInfo;

import java.util.Comparator;

public class FriendInfoPinyinComparator implements Comparator<FriendInfo> {

    @Override
    public int compare(FriendInfo lhs, FriendInfo rhs) {
        int lhs_ascii = (int) lhs.getTag().charAt(0);
        int rhs_ascii = (int) rhs.getTag().charAt(0);
        // Only the first character is compared, so "Al" and "Am" count as equal. An empty tag
        // makes charAt(0) throw StringIndexOutOfBoundsException.
        if (lhs_ascii == rhs_ascii) {
            return 0;
        } else if ((lhs_ascii < 65 || lhs_ascii > 90) && (rhs_ascii < 65 || rhs_ascii > 90)) {
            return lhs_ascii - rhs_ascii;
        } else if (lhs_ascii < 65 || lhs_ascii > 90) {
            return 1;
        } else if (rhs_ascii < 65 || rhs_ascii > 90) {
            return -1;
        } else {
            return lhs.getTag().compareTo(rhs.getTag());
        }
    }
}
