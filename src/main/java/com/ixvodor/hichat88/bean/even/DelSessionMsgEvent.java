/*
 * Holds a delete event for a conversation: an event code, a delete kind, the conversation's int id
 * and String type, and a list of long message ids.
 */
package com.ixvodor.hichat88.bean.even;

import java.util.List;

public class DelSessionMsgEvent {

    /**
     * deleteType is a plain int next to these two constants and is not checked against them; a new
     * instance starts at 0, which already equals TYPE_DEL_CONVASATION.
     */
    public static final int TYPE_DEL_CONVASATION = 0;
    public static final int TYPE_DEL_MESSAGE = 1;


    private int evenName;
    private int deleteType;
    private int conversationId;
    /**
     * Null until setMsgIds is called.
     */
    private List<Long> msgIds;
    private String conversationType;


    public int getEvenName() {
        return evenName;
    }

    public void setEvenName(int evenName) {
        this.evenName = evenName;
    }

    public int getDeleteType() {
        return deleteType;
    }

    public void setDeleteType(int deleteType) {
        this.deleteType = deleteType;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public List<Long> getMsgIds() {
        return msgIds;
    }

    public void setMsgIds(List<Long> msgIds) {
        this.msgIds = msgIds;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }
}
