/*
 * A pick-posting anchor: nickname, avatar, a hot flag and the win streak count, each with only a
 * getter.
 */
package com.ixvodor.hichat88.bean;

/**
 * 推单主播
 */
public class AnchorBean {

    private String nickName;
    private String avatar;
    private int isHot;
    /**
     * 连胜场数
     */
    private int successNum;

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIsHot() {
        return isHot;
    }

    public int getSuccessNum() {
        return successNum;
    }
}
