/*
 * Read-only record of a server deletion sync for one conversation. It holds a list of message ids
 * and a cutoff time kept as a String, either of which may be absent, so msgIds may be null.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 服务器同步的删除消息记录：按消息id删除，或删除某时间之前的群消息
 */
public class SynchronizeDeleteMsgBean {

    /**
     * This is an int, so an unset conversation id reads 0.
     */
    private int conversationId;
    private String conversationType;
    private List<Long> msgIds;
    /**
     * 删除该时间之前的消息，空或 "0" 表示不按时间删除
     */
    private String newDelMsgTimeForGroup;

    public int getConversationId() {
        return conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public String getNewDelMsgTimeForGroup() {
        return newDelMsgTimeForGroup;
    }
}
