/*
 * Read-only quick-entry menu item holding a label, an icon address and a target string. Fields are
 * filled reflectively or stay null.
 */
package com.ixvodor.hichat88.bean;

/**
 * 快捷入口菜单项
 */
public class QuickConversationBean {

    private String name;
    private String imgUrl;
    /**
     * 点击后打开的链接或入口代码
     */
    private String pointUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPointUrl() {
        return pointUrl;
    }
}
