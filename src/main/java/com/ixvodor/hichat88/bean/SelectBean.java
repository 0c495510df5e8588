/*
 * Mutable row for selectable lists. It holds text, a url, three int ids (resId, bgResId,
 * levelNameId), a state int, a title/value pair and a selection flag. Every field has an unchecked
 * getter and setter and nothing is derived, so the list code sets each value and toggles
 * isSelected.
 */
package com.ixvodor.hichat88.bean;

/**
 * 福利、VIP等级等列表中的一项（图标、文字、选中状态）
 */
public class SelectBean {

    private String content;
    private String url;
    /**
     * The ids are ints, so an unset id is 0 rather than null, and callers must treat 0 as absent.
     */
    private int resId;
    private int bgResId;
    private int levelNameId;
    /**
     * The state codes are not defined here. An unset state reads 0.
     */
    private int state;
    private String accountTitle;
    private String accountValue;
    /**
     * The accessors are isSelected and setSelected, and the flag is false until set. Nothing here
     * clears other rows when one is selected, so keeping a single choice is up to the list code.
     */
    private boolean isSelected;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getBgResId() {
        return bgResId;
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public int getLevelNameId() {
        return levelNameId;
    }

    public void setLevelNameId(int levelNameId) {
        this.levelNameId = levelNameId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getAccountTitle() {
        return accountTitle;
    }

    public void setAccountTitle(String accountTitle) {
        this.accountTitle = accountTitle;
    }

    public String getAccountValue() {
        return accountValue;
    }

    public void setAccountValue(String accountValue) {
        this.accountValue = accountValue;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
