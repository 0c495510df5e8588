/*
 * Base for list items that each carry one sort letter. Its nested comparator orders items by that
 * letter and places the "#" bucket after every other letter. Because the class is Serializable,
 * items can be passed on as serialized objects.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.Comparator;

/**
 * 可按首字母排序的列表项（好友、群成员、转发选择项）
 */
public class BaseSearchEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 首字母 A-Z，其他为 "#"
     */
    private String sortLetter;

    public String getSortLetter() {
        return sortLetter;
    }

    public void setSortLetter(String sortLetter) {
        this.sortLetter = sortLetter;
    }

    /**
     * 按首字母 a-z 排序，"#" 排在最后
     */
    public static class SortComparator implements Comparator<BaseSearchEntity> {
        /**
         * A null letter reaches compareTo and throws, unless the other letter is "#", which the
         * two checks below handle first.
         */
        @Override
        public int compare(BaseSearchEntity o1, BaseSearchEntity o2) {
            String l1 = o1.getSortLetter();
            String l2 = o2.getSortLetter();
            // These special cases are needed because "#" (code 35) sorts below "A" (code 65) in
            // String order, so plain compareTo would put it first. For "#" against "B" this
            // returns 1, which moves "#" after "B".
            if ("#".equals(l1) && !"#".equals(l2)) {
                return 1;
            }
            if ("#".equals(l2) && !"#".equals(l1)) {
                return -1;
            }
            // Two "#" letters reach this line and compare as 0. Other letters use case-sensitive
            // String order: "A" against "C" gives -2, and any uppercase letter sorts before any
            // lowercase one.
            return l1.compareTo(l2);
        }
    }
}
