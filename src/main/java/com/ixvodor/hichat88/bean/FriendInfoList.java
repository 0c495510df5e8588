/*
 * Wraps, in a single field, the list of users found by an id search.
 */
package com.ixvodor.hichat88.bean;

import java.util.List;

/**
 * 按id搜索用户的结果
 */
public class FriendInfoList {

    private List<FriendInfo> friendVOList;

    public List<FriendInfo> getFriendVOList() {
        return friendVOList;
    }
}
