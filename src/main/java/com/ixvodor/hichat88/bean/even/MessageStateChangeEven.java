/*
 * Holds the data for a send-state change: the conversation as an int id plus String type, a
 * send-status int, two message identifiers of different kinds (String localMsgId and long msgId)
 * and an event code.
 */
package com.ixvodor.hichat88.bean.even;

public class MessageStateChangeEven {


    private int conversationId;
    private String conversationType;
    private int msgSendStatus;
    /**
     * The two identifiers are stored as given, with no check that they refer to the same message.
     */
    private String localMsgId;
    private long msgId;
    private int evenName;

    /**
     *   消息 本地更新
     * @param evenName
     * @param conversationId
     * @param conversationType
     * @param msgSendStatus
     * @param localMsgId
     * @param msgId
     */
    public MessageStateChangeEven(int evenName, int conversationId, String conversationType, int msgSendStatus, String localMsgId, long msgId) {
        // Parameter order differs from field order: evenName is first in the call but assigned
        // last. conversationId and msgSendStatus are both int, so swapping them still compiles.
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.msgSendStatus = msgSendStatus;
        this.localMsgId = localMsgId;
        this.msgId = msgId;
        this.evenName = evenName;
    }

    public int getConversationId() {
        return conversationId;
    }

    public void setConversationId(int conversationId) {
        this.conversationId = conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public int getMsgSendStatus() {
        return msgSendStatus;
    }

    public void setMsgSendStatus(int msgSendStatus) {
        this.msgSendStatus = msgSendStatus;
    }

    public String getLocalMsgId() {
        return localMsgId;
    }

    public void setLocalMsgId(String localMsgId) {
        this.localMsgId = localMsgId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getEvenName() {
        return evenName;
    }

    public void setEvenName(int evenName) {
        this.evenName = evenName;
    }
}
