/*
 * Mutable entity for one conversation draft, mapped column by column by DraftDataDao: id, owning
 * user, conversation id and type, content type, content text and the id of the message being
 * replied to.
 */
package com.ixvodor.hichat88.bean.msg;

/**
 * 会话草稿，表 DRAFT_DATA
 */
public class DraftData {

    /**
     * Boxed Long so that null can mean not yet stored; the DAO then binds no key and writes the
     * new row id back after the insert.
     */
    private Long id;
    private String userId;
    private int conversationId;
    private String conversationType;
    private int contentType;
    private String contentString;
    /**
     * Primitive long, so a draft whose reply id was never set stores 0 rather than NULL in its NOT
     * NULL column.
     */
    private long replyMsgId;

    public DraftData() {
    }

    /**
     * Argument order follows the table's column order, id first and replyMsgId last.
     */
    public DraftData(Long id, String userId, int conversationId, String conversationType, int contentType, String contentString, long replyMsgId) {
        this.id = id;
        this.userId = userId;
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.contentType = contentType;
        this.contentString = contentString;
        this.replyMsgId = replyMsgId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public String getContentString() {
        return contentString;
    }

    public void setContentString(String contentString) {
        this.contentString = contentString;
    }

    public long getReplyMsgId() {
        return replyMsgId;
    }

    public void setReplyMsgId(long replyMsgId) {
        this.replyMsgId = replyMsgId;
    }
}
