/*
 * A group activity link entry with its name, time, image, page address, tags and two status codes,
 * readable only through getters.
 */
package com.ixvodor.hichat88.bean;

/**
 * 群活动链接
 */
public class ActivityLinks {

    private String activityname;
    private String activitytime;
    private String imgurl;
    private String h5url;
    /**
     * 标签，逗号分隔
     */
    private String tag;
    /**
     * 1：进行中 2：即将开始 3：已结束
     */
    private int timeStatus;
    /**
     * 1：待申请 2：已申请 3：已拒绝申请
     */
    private int applyStatus;

    public String getActivityname() {
        return activityname;
    }

    public String getActivitytime() {
        return activitytime;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getH5url() {
        return h5url;
    }

    public String getTag() {
        return tag;
    }

    /**
     * Gives the raw int code listed on the field; it stays 0 unless something sets it.
     */
    public int getTimeStatus() {
        return timeStatus;
    }

    public int getApplyStatus() {
        return applyStatus;
    }
}
