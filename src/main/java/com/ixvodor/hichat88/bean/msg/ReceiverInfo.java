/*
 * Serializable holder for one message receiver's numeric id, display nickname and avatar string,
 * exposed through plain getters and setters that store values as given with no checks.
 */
package com.ixvodor.hichat88.bean.msg;

import java.io.Serializable;

public class ReceiverInfo implements Serializable {
    /**
     * Fixed stream id, so serialized instances stay readable across builds of this class; changing
     * it makes previously serialized objects fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = -7161045588503227189L;
    /**
     * 接收者ID
     */
    private long receiverId;
    /**
     * 昵称
     */
    private String nickname;
    /**
     * 头像
     */
    private String avatar;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public long getReceiverId() {
        return receiverId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setReceiverId(long receiverId) {
        this.receiverId = receiverId;
    }
}
