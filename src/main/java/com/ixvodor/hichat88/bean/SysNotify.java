/*
 * Read-only group system notice: group name, a notice-type code, the acting user's id and name, a
 * string of affected names and a creation time held as long. The noticeType codes are not defined
 * here. Unset fields read null or 0.
 */
package com.ixvodor.hichat88.bean;

/**
 * 群系统通知
 */
public class SysNotify {

    private String groupName;
    private int noticeType;
    /**
     * 操作人
     */
    private int executorId;
    private String executorName;
    /**
     * 被操作人名称
     */
    private String recipientNameStr;
    private long createdTime;

    public String getGroupName() {
        return groupName;
    }

    public int getNoticeType() {
        return noticeType;
    }

    public int getExecutorId() {
        return executorId;
    }

    public String getExecutorName() {
        return executorName;
    }

    public String getRecipientNameStr() {
        return recipientNameStr;
    }

    public long getCreatedTime() {
        return createdTime;
    }
}
