/*
 * Immutable event whose int code, title and message are set once by the constructor and never
 * changed afterwards.
 */
package com.ixvodor.hichat88.bean.even;

import java.io.Serializable;

/**
 * 应用内悬浮通知（站内信、邮件），需要悬浮窗权限时经 Intent 传给权限申请页
 */
public class AppFloatingNoticeEvent implements Serializable {

    /**
     * Fixed stream id, so a serialized instance reads back into this class while its fields stay
     * the same.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Int code naming the kind of notice; nothing here limits its range.
     */
    private int evenName;
    /**
     * 通知标题
     */
    private String noticeTitle;
    /**
     * 通知内容
     */
    private String noticeMsg;

    public AppFloatingNoticeEvent(int evenName, String noticeTitle, String noticeMsg) {
        this.evenName = evenName;
        this.noticeTitle = noticeTitle;
        this.noticeMsg = noticeMsg;
    }

    public int getEvenName() {
        return evenName;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public String getNoticeMsg() {
        return noticeMsg;
    }
}
