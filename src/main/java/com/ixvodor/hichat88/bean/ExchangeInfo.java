/*
 * Holds monthly figures as seven ints and three description strings. The getters and setters copy
 * values in and out with no checks, so an unset int reads as 0 and an unset string as null, and no
 * field is derived from another.
 */
package com.ixvodor.hichat88.bean;

public class ExchangeInfo {

    private int monthDiamond;
    private int monthRewardAmount;
    private int activityNums;
    /**
     * prevMonthIsHasReward is an int, not a boolean; the class sets no rule on which values it may
     * take.
     */
    private int prevMonthIsHasReward;
    private int monthLuckDraw;
    private int monthAmount;
    /**
     * The three *Desc strings are stored as whole text; nothing here splits or formats them.
     */
    private String nowMonthAmountDesc;
    private String monthDataDesc;
    private String centerRuleDesc;
    /**
     * monthFlow is declared after the strings, but it is an int like the first six fields, and its
     * accessors sit among theirs.
     */
    private int monthFlow;

    /**
     * The order of the accessors differs from the order of the fields; this has no effect on
     * behaviour.
     */
    public int getMonthLuckDraw() {
        return monthLuckDraw;
    }

    public void setMonthLuckDraw(int monthLuckDraw) {
        this.monthLuckDraw = monthLuckDraw;
    }

    public int getMonthAmount() {
        return monthAmount;
    }

    public void setMonthAmount(int monthAmount) {
        this.monthAmount = monthAmount;
    }

    public int getMonthDiamond() {
        return monthDiamond;
    }

    public void setMonthDiamond(int monthDiamond) {
        this.monthDiamond = monthDiamond;
    }

    public int getMonthRewardAmount() {
        return monthRewardAmount;
    }

    public void setMonthRewardAmount(int monthRewardAmount) {
        this.monthRewardAmount = monthRewardAmount;
    }

    public int getMonthFlow() {
        return monthFlow;
    }

    public void setMonthFlow(int monthFlow) {
        this.monthFlow = monthFlow;
    }

    public int getActivityNums() {
        return activityNums;
    }

    public void setActivityNums(int activityNums) {
        this.activityNums = activityNums;
    }

    public int getPrevMonthIsHasReward() {
        return prevMonthIsHasReward;
    }

    public void setPrevMonthIsHasReward(int prevMonthIsHasReward) {
        this.prevMonthIsHasReward = prevMonthIsHasReward;
    }

    public String getNowMonthAmountDesc() {
        return nowMonthAmountDesc;
    }

    public void setNowMonthAmountDesc(String nowMonthAmountDesc) {
        this.nowMonthAmountDesc = nowMonthAmountDesc;
    }

    public String getMonthDataDesc() {
        return monthDataDesc;
    }

    public void setMonthDataDesc(String monthDataDesc) {
        this.monthDataDesc = monthDataDesc;
    }

    public String getCenterRuleDesc() {
        return centerRuleDesc;
    }

    public void setCenterRuleDesc(String centerRuleDesc) {
        this.centerRuleDesc = centerRuleDesc;
    }
}
