/*
 * Small mutable, Serializable user record embedded in messages: user id, nickname, avatar, gender,
 * sign, account type and lqbNo. Every field has an unchecked getter and setter. serialVersionUID
 * is pinned to 1L so stored or passed copies stay readable after compatible field changes.
 */
package com.ixvodor.hichat88.bean;

import java.io.Serializable;

/**
 * 消息里的用户信息（@成员、名片、群操作的操作人/被操作人）
 */
public class SimpleUserInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * This is an int, so an unset id reads 0 and cannot be told apart from a real id of 0.
     */
    private int userId;
    private String nickname;
    private String avatar;
    /**
     * The gender codes are not defined here. An unset value reads 0.
     */
    private int gender;
    private String sign;
    private int accountType;
    private String lqbNo;

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public int getAccountType() {
        return accountType;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public String getLqbNo() {
        return lqbNo;
    }

    public void setLqbNo(String lqbNo) {
        this.lqbNo = lqbNo;
    }
}
