/*
 * Mutable holder for one pinned message: a long message id, an int group id, the content text and
 * a list of user infos.
 */
package com.ixvodor.hichat88.bean.msg;

import com.ixvodor.hichat88.bean.SimpleUserInfo;
import java.util.List;

/**
 * 群置顶消息
 */
public class TopMessage {

    private long msgId;
    private int groupId;
    private String content;
    /**
     * 消息中 @ 的成员
     */
    private List<SimpleUserInfo> receivedUserInfo;

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Getter only, with no setter, so the list stays null unless something outside this class's
     * methods fills the field.
     */
    public List<SimpleUserInfo> getReceivedUserInfo() {
        return receivedUserInfo;
    }
}
