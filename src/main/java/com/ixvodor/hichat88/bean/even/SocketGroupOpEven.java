/*
 * Carries one group operation pushed over the websocket: an int event code, the conversation, a
 * content type, the users the action targets and the related ChatMessage. Besides plain accessors,
 * it answers whether a given user or the logged-in user is among the targets. Both checks compare
 * ids as decimal strings and return false when the target list is null or empty.
 */
package com.ixvodor.hichat88.bean.even;

import com.lk.chat.comm.model.im.proto.SystemUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.manage.UserDataManege;

import java.util.List;

/**
 * ================================================
 * 描    述：websocket群操作事件
 * ================================================
 */
public class SocketGroupOpEven {
    private int evenName;
    private long conversationId;
    private int contentType;
    /**
     * Held by reference as passed to the constructor or setter, so later changes to the caller's
     * list show up in both membership checks.
     */
    private List<SystemUserInfo.LkSystemUserInfo> actionReceiver;
    private ChatMessage message;

    public SocketGroupOpEven(int evenName, long conversationId, int contentType, List<SystemUserInfo.LkSystemUserInfo> actionReceiver, ChatMessage message) {
        this.evenName = evenName;
        this.conversationId = conversationId;
        this.contentType = contentType;
        this.actionReceiver = actionReceiver;
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }

    public int getEvenName() {
        return evenName;
    }

    public void setEvenName(int evenName) {
        this.evenName = evenName;
    }

    public long getConversationId() {
        return conversationId;
    }

    public void setConversationId(long conversationId) {
        this.conversationId = conversationId;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public List<SystemUserInfo.LkSystemUserInfo> getActionReceiver() {
        return actionReceiver;
    }

    public void setActionReceiver(List<SystemUserInfo.LkSystemUserInfo> actionReceiver) {
        this.actionReceiver = actionReceiver;
    }

    public boolean isReceiverIncludeMySelf() {
        // The current user's id is read from the UserDataManege singleton on every call, so the
        // answer follows whoever is logged in at that moment.
        String myUid = UserDataManege.Companion.getInstance().getUserData().getId();
        if (actionReceiver != null) {
            for (SystemUserInfo.LkSystemUserInfo item : actionReceiver) {
                // Ids are compared as text: a receiver with userId 1024 matches "1024" but not
                // "01024" or " 1024", and a null myUid never matches.
                if (String.valueOf(item.getUserId()).equals(myUid))
                    return true;
            }

        }
        return false;
    }

    /**
     * Applies the same string comparison as isReceiverIncludeMySelf to an id the caller gives; a
     * null userId returns false.
     */
    public boolean checkIsReceiverInclude(String userId) {
        if (actionReceiver != null) {
            for (SystemUserInfo.LkSystemUserInfo item : actionReceiver) {
                if (String.valueOf(item.getUserId()).equals(userId))
                    return true;
            }

        }
        return false;
    }
}
