/*
 * Tells DiffUtil that two messages are the same row when their msgIds match, and always reports
 * contents as changed, so every matched row is rebound on each diff.
 */
package com.ixvodor.hichat88.function.chatroom.adapter;

import androidx.recyclerview.widget.DiffUtil;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

public class MessageDiffCallback extends DiffUtil.ItemCallback<ChatMessage> {

    @Override
    public boolean areItemsTheSame(ChatMessage oldItem, ChatMessage newItem) {
        return oldItem.getMsgId() == newItem.getMsgId();
    }

    @Override
    public boolean areContentsTheSame(ChatMessage oldItem, ChatMessage newItem) {
        return false;
    }
}
