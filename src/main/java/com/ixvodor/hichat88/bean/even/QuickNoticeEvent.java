/*
 * Immutable event that holds only an int code, set by the constructor and read by getEvenName.
 */
package com.ixvodor.hichat88.bean.even;

/**
 * 快捷功能通知事件
 */
public class QuickNoticeEvent {

    private int evenName;

    public QuickNoticeEvent(int evenName) {
        this.evenName = evenName;
    }

    public int getEvenName() {
        return evenName;
    }
}
