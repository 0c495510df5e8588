/*
 * Read-only pair of a group name and an avatar string, each returned unchanged by its getter.
 */
package com.ixvodor.hichat88.bean.msg;

/**
 * 群通用操作中的群信息
 */
public class GroupInfoVO {

    private String groupName;
    private String groupAvatar;

    public String getGroupName() {
        return groupName;
    }

    public String getGroupAvatar() {
        return groupAvatar;
    }
}
