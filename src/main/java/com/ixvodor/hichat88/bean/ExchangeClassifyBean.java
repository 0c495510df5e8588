/*
 * Read-only VIP group category entry whose only mutable state is its two selection flags. The same
 * entry can therefore be marked selected as a category and as a partner independently.
 */
package com.ixvodor.hichat88.bean;

/**
 * VIP群分类（一级分类 groupCategories、二级分类 secondCategories、合作方 cooperate）
 */
public class ExchangeClassifyBean {

    private int id;
    private String groupCategories;
    private String secondCategories;
    private String cooperate;
    /**
     * Both flags default to false. They are separate fields, so setting one never changes the
     * other.
     */
    private boolean isClassifySelected;
    private boolean isPartnerSelected;

    public int getId() {
        return id;
    }

    public String getGroupCategories() {
        return groupCategories;
    }

    public String getSecondCategories() {
        return secondCategories;
    }

    public String getCooperate() {
        return cooperate;
    }

    public boolean isClassifySelected() {
        return isClassifySelected;
    }

    public void setClassifySelected(boolean classifySelected) {
        isClassifySelected = classifySelected;
    }

    public boolean isPartnerSelected() {
        return isPartnerSelected;
    }

    public void setPartnerSelected(boolean partnerSelected) {
        isPartnerSelected = partnerSelected;
    }
}
