/*
 * Read-only banner record with a name, an image address and two link targets. It has no setters or
 * constructor arguments, so its fields stay null unless they are filled without going through its
 * methods.
 */
package com.ixvodor.hichat88.bean;

/**
 * 广告横幅
 */
public class BannersBean {

    private String name;
    private String imgUrl;
    /**
     * 点击后打开的链接
     */
    private String pointUrl;
    /**
     * 点评首页横幅点击后打开的链接
     */
    private String targetUrl;

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getPointUrl() {
        return pointUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }
}
