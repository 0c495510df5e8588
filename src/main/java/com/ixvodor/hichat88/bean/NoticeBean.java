/*
 * Read-only group notice holding its text, the poster id and a time string. It has no setters, so
 * fields are filled reflectively or stay null or 0.
 */
package com.ixvodor.hichat88.bean;

/**
 * 群公告
 */
public class NoticeBean {

    private String content;
    /**
     * 发布人
     */
    private int accountId;
    /**
     * 发布时间
     */
    private String postTime;

    public String getContent() {
        return content;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getPostTime() {
        return postTime;
    }
}
