/*
 * Mutable pair of a long timestamp and a list of chat messages; the setter stores the given list
 * itself, so the bean shares whatever list is passed in.
 */
package com.ixvodor.hichat88.bean.msg;

import java.util.List;

/**
 * 聊天记录搜索结果按天分组：当天的时间戳与当天的消息
 */
public class SearchMsgBean {

    private long createTimestamp;
    private List<ChatMessage> chatMessageList;

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public List<ChatMessage> getChatMessageList() {
        return chatMessageList;
    }

    public void setChatMessageList(List<ChatMessage> chatMessageList) {
        this.chatMessageList = chatMessageList;
    }
}
