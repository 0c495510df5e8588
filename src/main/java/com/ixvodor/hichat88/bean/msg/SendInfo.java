/*
 * Holds a message sender's id, avatar, nickname and an isAssistant flag, and implements
 * Serializable so it can sit in the sendInfo field of ChatMessage and ForwardMessage.
 */
package com.ixvodor.hichat88.bean.msg;

import java.io.Serializable;

/**
 * description: 消息发送者相关信息
 */
public class SendInfo implements Serializable {
    /**
     * Fixed version id for Java serialization of this class.
     */
    private static final long serialVersionUID = -5480289048999624691L;
    /**
     * A long, wider than the int senderId in ChatMessage and ForwardMessage.
     */
    private long senderId;
    private String avatar;//头像
    private String nickname;//昵称

    /**
     *是否为助手
     */
    private int isAssistant;

    /**
     * Arguments in order are senderId, avatar, nickname and isAssistant; avatar and nickname are
     * both String, so swapping them compiles.
     */
    public SendInfo(long senderId, String avatar, String nickname,int isAssistant) {
        this.senderId = senderId;
        this.avatar = avatar;
        this.nickname = nickname;
        this.isAssistant = isAssistant;
    }

    public SendInfo() {
    }

    public int getIsAssistant() {
        return isAssistant;
    }

    public void setIsAssistant(int isAssistant) {
        this.isAssistant = isAssistant;
    }

    public long getSenderId() {
        return senderId;
    }

    public void setSenderId(long senderId) {
        this.senderId = senderId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
