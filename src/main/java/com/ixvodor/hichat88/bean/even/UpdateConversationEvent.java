/*
 * Event carrying an int type fixed by the constructor, plus an optional chat room and a refresh
 * flag set afterwards.
 */
package com.ixvodor.hichat88.bean.even;

import com.ixvodor.hichat88.bean.HChatRoom;

/**
 * 更新会话列表中某一会话的事件
 */
public class UpdateConversationEvent {

    private int type;
    private HChatRoom chatRoom;
    /**
     * 是否需要整表刷新
     */
    private boolean refresh;

    /**
     * chatRoom starts null and refresh starts false, so an event built with only a type does not
     * request a full refresh.
     */
    public UpdateConversationEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public HChatRoom getChatRoom() {
        return chatRoom;
    }

    public void setChatRoom(HChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
