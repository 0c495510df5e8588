/*
 * Models one section of a forwarding-selection list: a section id, name, build time, default flag
 * and the chats in it. DataBean, one selectable chat, extends BaseSearchEntity and inherits
 * whatever that class holds; it adds a room id, room type, display name, avatar and sendMark. All
 * fields are mutable. Both classes are Serializable with serialVersionUID 1L, so a section and its
 * chats can be passed by Java serialization as long as BaseSearchEntity and the list
 * implementation are serializable.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 转发选择列表的一组（好友分组、群、最近联系人）
 */
public class SelectSubgroup implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String groupName;
    private long buildTime;
    private int isDefault;
    /**
     * Null until setData is called. setData keeps the caller's list rather than copying it.
     */
    private List<DataBean> data;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(long buildTime) {
        this.buildTime = buildTime;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 可选择的会话（好友或群）
     */
    public static class DataBean extends BaseSearchEntity {

        /**
         * The nested class has its own id because it serializes as a separate class from the outer
         * one.
         */
        private static final long serialVersionUID = 1L;

        private String roomId;
        /**
         * Kept as a String, so comparisons against type codes must use equals, not ==.
         */
        private String roomType;
        private String username;
        private String avatar;
        /**
         * 1：不能向该会话发送消息（黑名单、禁言）
         */
        private int sendMark;

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public String getRoomType() {
            return roomType;
        }

        public void setRoomType(String roomType) {
            this.roomType = roomType;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * Returns 0 by default, so a chat whose mark was never filled counts as sendable under the
         * field note.
         */
        public int getSendMark() {
            return sendMark;
        }

        public void setSendMark(int sendMark) {
            this.sendMark = sendMark;
        }
    }
}
