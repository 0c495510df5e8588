/*
 * Describes one friend or group-join request notification. Every field is read-only except status,
 * which has a setter, so status is the one value that can change after the object is filled. Unset
 * ints read 0 and unset strings read null.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

/**
 * 好友申请、入群申请通知
 */
public class Notify implements Serializable {

    /**
     * Fixed at 1L so serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    /**
     * 接收人
     */
    private int uid;
    /**
     * 申请人
     */
    private int from;
    private String nickName;
    private String avatar;
    /**
     * 验证信息
     */
    private String remark;
    /**
     * 0：待处理 1：已同意 -1：已拒绝
     */
    private int status;
    /**
     * 添加来源
     */
    private int source;
    private String groupId;
    private String groupName;
    /**
     * 1：我发出的申请
     */
    private int isMe;
    /**
     * 1：系统通知
     */
    private int isSystem;
    /**
     * 通知时间戳
     */
    private long time;
    /**
     * Like the other string fields, this reads null when absent.
     */
    private String refuseReason;
    private String action;

    public String getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public int getFrom() {
        return from;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only mutator in the class. It stores the value without a check, so anything other than
     * 0, 1 or -1 is kept as is.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public int getSource() {
        return source;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public int getIsMe() {
        return isMe;
    }

    public int getIsSystem() {
        return isSystem;
    }

    public long getTime() {
        return time;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getAction() {
        return action;
    }
}
