/*
 * Tells DiffUtil how to compare chat messages: two items are the same message when their ids
 * match, and their contents are equal when their send status matches.
 */
package com.ixvodor.hichat88.function.chatroom;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.ixvodor.hichat88.bean.msg.ChatMessage;

public class MsgDiffCallback extends DiffUtil.ItemCallback<ChatMessage> {
    @Override
    public boolean areItemsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
        return oldItem.getMsgId() == newItem.getMsgId();
    }

    @Override
    public boolean areContentsTheSame(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
        // Other fields can differ while the send status is equal, and DiffUtil then reports no
        // change, so those items are not rebound.
        return oldItem.getMsgSendStatus() == newItem.getMsgSendStatus();
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull ChatMessage oldItem, @NonNull ChatMessage newItem) {
        // Null means there is no partial payload, so a changed item is rebound in full.
        return null;
    }
}
