/*
 * Describes a general group operation: a group notice id, an isSign flag, the user who acted, the
 * group involved and the users who received the action. All five fields are set independently and
 * stay null or 0 until set.
 */
package com.ixvodor.hichat88.bean.msg;

import com.ixvodor.hichat88.bean.SimpleUserInfo;

import java.util.List;

/**
 * ================================================
 * 描    述：群通用操作VO
 * ================================================
 */
public class GroupCurrencyOptVO {
    private long groupNoticeId;
    private int isSign;
    private SimpleUserInfo handlerUserInfo;
    private GroupInfoVO handlerGroupInfo;
    /**
     * Read through getReceivedUserInfo but written through setReceivedUserInfoList; the setter
     * stores the given list reference itself.
     */
    private List<SimpleUserInfo> receivedUserInfo;

    public long getGroupNoticeId() {
        return groupNoticeId;
    }

    public void setGroupNoticeId(long groupNoticeId) {
        this.groupNoticeId = groupNoticeId;
    }

    public int getIsSign() {
        return isSign;
    }

    public void setIsSign(int isSign) {
        this.isSign = isSign;
    }

    public SimpleUserInfo getHandlerUserInfo() {
        return handlerUserInfo;
    }

    public void setHandlerUserInfo(SimpleUserInfo handlerUserInfo) {
        this.handlerUserInfo = handlerUserInfo;
    }

    public GroupInfoVO getHandlerGroupInfo() {
        return handlerGroupInfo;
    }

    public void setHandlerGroupInfo(GroupInfoVO handlerGroupInfo) {
        this.handlerGroupInfo = handlerGroupInfo;
    }

    public List<SimpleUserInfo> getReceivedUserInfo() {
        return receivedUserInfo;
    }

    public void setReceivedUserInfoList(List<SimpleUserInfo> receivedUserInfoList) {
        this.receivedUserInfo = receivedUserInfoList;
    }
}
