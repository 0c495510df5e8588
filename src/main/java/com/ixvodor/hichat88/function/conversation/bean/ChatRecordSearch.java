package com.ixvodor.hichat88.function.conversation.bean;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

import java.io.Serializable;
import java.util.List;

/**
 * 聊天记录搜索结果：一个会话及其中匹配的消息
 */
public class ChatRecordSearch implements Serializable {

    private static final long serialVersionUID = 1L;

    private int roomId;
    private String roomType;
    private String roomName;
    private long createTimestamp;
    private ChatMessage chatMessage;
    /**
     * 列表中是否展开该会话的消息
     */
    private boolean childLvExpand;
    private List<ContentItem> contentItemList;

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomType() {
        return roomType;
    }

    public void setRoomType(String roomType) {
        this.roomType = roomType;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getCreateTimestamp() {
        return createTimestamp;
    }

    public void setCreateTimestamp(long createTimestamp) {
        this.createTimestamp = createTimestamp;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }

    public void setChatMessage(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public void setChildLvExpand(boolean childLvExpand) {
        this.childLvExpand = childLvExpand;
    }

    public List<ContentItem> getContentItemList() {
        return contentItemList;
    }

    public void setContentItemList(List<ContentItem> contentItemList) {
        this.contentItemList = contentItemList;
    }

    /**
     * 会话中匹配的一条消息
     */
    public static class ContentItem implements Serializable {

        private static final long serialVersionUID = 1L;

        private int roomId;
        private String roomType;
        private String roomName;
        private long createTimestamp;
        private String content;
        private String avatar;
        private ChatMessage chatMessage;

        public int getRoomId() {
            return roomId;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getCreateTimestamp() {
            return createTimestamp;
        }

        public void setCreateTimestamp(long createTimestamp) {
            this.createTimestamp = createTimestamp;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public ChatMessage getChatMessage() {
            return chatMessage;
        }

        public void setChatMessage(ChatMessage chatMessage) {
            this.chatMessage = chatMessage;
        }
    }
}
