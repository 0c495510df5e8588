/*
 * Event whose type is fixed at construction, while info and msgs are optional and set afterwards
 * through setters, so a receiver reads only the parts that its type fills.
 */
package com.ixvodor.hichat88.bean.even;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

import java.util.List;

/**
 * 群设置变更事件（type：49 群头像、50 群名称、51/52 群成员、53 群介绍、54 加群方式、55/56 管理员、
 * 57 群公告、65 群备注、66 删除消息、67 群设置刷新）
 */
public class GroupSetEvent {

    private int type;
    /**
     * 变更后的文字内容（群名称、群公告、群备注等）
     */
    private String info;
    /**
     * 被删除的消息，为空时表示清空整个会话
     */
    private List<ChatMessage> msgs;

    /**
     * Only type is set here; info and msgs stay null until their setters run.
     */
    public GroupSetEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<ChatMessage> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<ChatMessage> msgs) {
        this.msgs = msgs;
    }
}
