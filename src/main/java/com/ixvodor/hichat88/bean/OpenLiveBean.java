/*
 * Read-only view of the JSON in a live-start or promotion message's content: notice id, title,
 * cover, streamer name and avatar, a type string, an Android link and a fallback download address.
 * There are no setters and every field is a String, so an absent key reads as null.
 */
package com.ixvodor.hichat88.bean;

/**
 * 开播通知、优惠活动消息的内容（消息 content 中的 JSON）
 */
public class OpenLiveBean {

    private String noticeId;
    private String title;
    private String coverPic;
    private String nickname;
    private String avatar;
    /**
     * 直播类型
     */
    private String childType;
    /**
     * 打开直播的 Android 链接
     */
    private String androidAgreement;
    /**
     * 未安装时的下载地址
     */
    private String downUrl;

    public String getNoticeId() {
        return noticeId;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChildType() {
        return childType;
    }

    public String getAndroidAgreement() {
        return androidAgreement;
    }

    public String getDownUrl() {
        return downUrl;
    }
}
