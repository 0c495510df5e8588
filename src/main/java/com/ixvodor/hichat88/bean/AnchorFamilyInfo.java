/*
 * Carries three string values, refuse, mstatus and sameGroup, through plain getters and setters;
 * each value is stored as given, with no parsing, default or check, so it reads as null until set.
 */
package com.ixvodor.hichat88.bean;

public class AnchorFamilyInfo {

    private String refuse;
    private String mstatus;
    private String sameGroup;

    public String getRefuse() {
        return refuse;
    }

    public void setRefuse(String refuse) {
        this.refuse = refuse;
    }

    public String getMstatus() {
        return mstatus;
    }

    public void setMstatus(String mstatus) {
        this.mstatus = mstatus;
    }

    public String getSameGroup() {
        return sameGroup;
    }

    public void setSameGroup(String sameGroup) {
        this.sameGroup = sameGroup;
    }
}
