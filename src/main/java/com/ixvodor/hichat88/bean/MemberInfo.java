/*
 * Carries a group member's account details (nickname, avatar, account type, phone and sort name)
 * as a mutable Serializable bean. Every field has an unchecked getter and setter. serialVersionUID
 * is pinned at 1L, so serialized copies stay readable after compatible field changes.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

/**
 * 群成员的账号信息（HGroupMember.accountVo），以 JSON 存入群成员表
 */
public class MemberInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String nickName;
    private String avatar;
    /**
     * This is a primitive int, so an absent value reads as 0 rather than null.
     */
    private int accountType;
    private String phone;
    /**
     * Stored as given: this class never derives it from nickName.
     */
    private String sortName;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }
}
