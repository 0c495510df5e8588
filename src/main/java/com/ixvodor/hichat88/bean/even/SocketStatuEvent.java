/*
 * Wraps a single int code for a websocket status change; setType returns the same event, so calls
 * can be chained.
 */
package com.ixvodor.hichat88.bean.even;

/**
 * ================================================
 * 描    述：websocket状态事件
 * ================================================
 */
public class SocketStatuEvent {
    private int type;

    public SocketStatuEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public SocketStatuEvent setType(int type) {
        this.type = type;
        return this;
    }
}
