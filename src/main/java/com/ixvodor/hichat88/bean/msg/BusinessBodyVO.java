/*
 * Groups the typed payloads a message can carry: a quoted file, a quoted message, a file, a group
 * operation, a voice call and a user's info. Each is an independent nullable field with a plain
 * getter and setter, and nothing here limits how many are set at once. ForwardMessage holds its
 * businessBody as this object, while ChatMessage keeps businessBody as a String.
 */
package com.ixvodor.hichat88.bean.msg;

import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.function.conversation.bean.VoiceCall;

/**
 * ================================================
 * 描    述：业务体VO
 * ================================================
 */
public class BusinessBodyVO {

    /**
     * Accessed through getRemoteReplyFileInfoBody and setRemoteReplyFileInfoBody; the setter's
     * parameter name differs from the field, so it assigns without this.
     */
    private RemoteReplyFileInfoVO remoteReplyFileInfoBody;
    private ReplyMsgBody remoteReplyMsgInfoBody;
    private LocalFile remoteFileInfoBody;
    /**
     * Group operation details, including the acting user, the group and the users who received the
     * action.
     */
    private GroupCurrencyOptVO systemGroupCurrencyOptBody;
    private VoiceCall remoteVoiceCallBody;
    private SimpleUserInfo systemUserInfo;

    public RemoteReplyFileInfoVO getRemoteReplyFileInfoBody() {
        return remoteReplyFileInfoBody;
    }

    public void setRemoteReplyFileInfoBody(RemoteReplyFileInfoVO remoteReplyFileInfo) {
        remoteReplyFileInfoBody = remoteReplyFileInfo;
    }

    public ReplyMsgBody getRemoteReplyMsgInfoBody() {
        return remoteReplyMsgInfoBody;
    }

    public void setRemoteReplyMsgInfoBody(ReplyMsgBody remoteReplyMsgInfoBody) {
        this.remoteReplyMsgInfoBody = remoteReplyMsgInfoBody;
    }

    public LocalFile getRemoteFileInfoBody() {
        return remoteFileInfoBody;
    }

    public void setRemoteFileInfoBody(LocalFile remoteFileInfoBody) {
        this.remoteFileInfoBody = remoteFileInfoBody;
    }

    public GroupCurrencyOptVO getSystemGroupCurrencyOptBody() {
        return systemGroupCurrencyOptBody;
    }

    public void setSystemGroupCurrencyOptBody(GroupCurrencyOptVO systemGroupCurrencyOptBody) {
        this.systemGroupCurrencyOptBody = systemGroupCurrencyOptBody;
    }

    public VoiceCall getRemoteVoiceCallBody() {
        return remoteVoiceCallBody;
    }

    public void setRemoteVoiceCallBody(VoiceCall remoteVoiceCallBody) {
        this.remoteVoiceCallBody = remoteVoiceCallBody;
    }

    public SimpleUserInfo getSystemUserInfo() {
        return systemUserInfo;
    }

    public void setSystemUserInfo(SimpleUserInfo systemUserInfo) {
        this.systemUserInfo = systemUserInfo;
    }
}
