/*
 * Event carrying an int type fixed by the constructor and an optional chat room attached later
 * through setCurrentChatRoom.
 */
package com.ixvodor.hichat88.bean.even;

import com.ixvodor.hichat88.bean.HChatRoom;

/**
 * 会话置顶状态变更事件
 */
public class TopMarkEvent {

    private int type;
    private HChatRoom currentChatRoom;

    /**
     * The room starts null, so receivers must handle an event sent without one.
     */
    public TopMarkEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public HChatRoom getCurrentChatRoom() {
        return currentChatRoom;
    }

    public void setCurrentChatRoom(HChatRoom currentChatRoom) {
        this.currentChatRoom = currentChatRoom;
    }
}
