/*
 * Summarises unread items for an official account: the time of an unread message, its text and the
 * unread count. The values are set one by one, and nothing keeps the count consistent with the
 * text; unset fields stay 0 or null.
 */
package com.ixvodor.hichat88.bean.msg;

/**
 * description:公众号未读消息
 */
public class OfficialUnreadBean {
    /**
     * 未读消息时间
     */
    private long createTime;
    /**
     * 未读消息文本内容
     */
    private String unreadMsg;
    /**
     * 未读消息数
     */
    private int unreadCount;

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getUnreadMsg() {
        return unreadMsg;
    }

    public void setUnreadMsg(String unreadMsg) {
        this.unreadMsg = unreadMsg;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
