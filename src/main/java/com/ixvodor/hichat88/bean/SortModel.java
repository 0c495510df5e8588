/*
 * Mutable row of the country-code list: display name, dialing code and a grouping letter. The
 * letter is set by the caller and never derived from name here, so name and letter can disagree if
 * only one is updated.
 */
package com.ixvodor.hichat88.bean;

/**
 * 国家区号列表的一行，按首字母分组
 */
public class SortModel {

    private String name;
    private String code;
    /**
     * 首字母 A-Z，其他为 "#"
     */
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
