package com.ixvodor.hichat88.function.conversation.bean;

import java.io.Serializable;

/**
 * 语音通话消息业务体
 */
public class VoiceCall implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 呼出人ID
     */
    private int inviteUserId;
    /**
     * 呼叫状态
     */
    private int connectState;
    /**
     * 通话时长
     */
    private long duration;
    /**
     * 频道ID
     */
    private String channel;

    public int getInviteUserId() {
        return inviteUserId;
    }

    public void setInviteUserId(int inviteUserId) {
        this.inviteUserId = inviteUserId;
    }

    public int getConnectState() {
        return connectState;
    }

    public void setConnectState(int connectState) {
        this.connectState = connectState;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}
