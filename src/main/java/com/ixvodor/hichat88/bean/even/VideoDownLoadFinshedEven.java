/*
 * Immutable event set wholly by its constructor, naming a conversation by id and type and a
 * message by msgId, together with the path of the finished file.
 */
package com.ixvodor.hichat88.bean.even;

/**
 * 视频消息下载完成事件
 */
public class VideoDownLoadFinshedEven {

    private int conversationId;
    private String conversationType;
    /**
     * 下载后的本地路径
     */
    private String path;
    private long msgId;

    /**
     * All four values are stored as given, with no null or range checks, so a null path or type
     * passes straight through to receivers.
     */
    public VideoDownLoadFinshedEven(int conversationId, String conversationType, String path, long msgId) {
        this.conversationId = conversationId;
        this.conversationType = conversationType;
        this.path = path;
        this.msgId = msgId;
    }

    public int getConversationId() {
        return conversationId;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getPath() {
        return path;
    }

    public long getMsgId() {
        return msgId;
    }
}
