/*
 * Actions offered on a long-pressed chat message: pin or unpin, reply, multi-select from a list
 * position, share, delete, save a picture as an emoticon.
 */
package com.ixvodor.hichat88.function.chatroom.listener;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

/**
 * @desc Chat message operation
 */
public interface MessageLongClickAction {

    void setOrCalcelTopMessage(ChatMessage message, boolean isTop);

    void reply(ChatMessage message);

    void multiSelect(int position);

    void onShare(ChatMessage message);

    void deleteMsg(ChatMessage message, int deleteType);

    void addToEmotionList(long picId);
}
