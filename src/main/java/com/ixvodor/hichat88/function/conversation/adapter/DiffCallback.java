/*
 * Tells DiffUtil whether two conversation rows are the same conversation and whether anything they
 * show has changed. Rows are matched by conversation id and type, and their contents by the latest
 * message and the row flags.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.msg.ChatMessage;

/***
 * 会话列表更新数据比对
 */
public class DiffCallback extends DiffUtil.ItemCallback<HChatRoom> {
    @Override
    public boolean areItemsTheSame(@NonNull HChatRoom oldItem, @NonNull HChatRoom newItem) {
        // Rows match only when both types are non-empty and both id and type agree. A room with an
        // empty type never matches, so DiffUtil treats it as removed and inserted again.
        return !TextUtils.isEmpty(oldItem.getConversationType()) && !TextUtils.isEmpty(newItem.getConversationType())
                && oldItem.getConversationId()==newItem.getConversationId() && oldItem.getConversationType().equals(newItem.getConversationType());
    }

    @Override
    public boolean areContentsTheSame(@NonNull HChatRoom oldItem, @NonNull HChatRoom newItem) {
        ChatMessage oldMsg=oldItem.getLatestMessage();
        ChatMessage newMsg=newItem.getLatestMessage();
        // This stays false when either room has no latest message, so such rows always count as
        // changed and are rebound.
        boolean isSame=false;
        if(oldMsg!=null && newMsg!=null){
            isSame= oldMsg.getMsgId()==newMsg.getMsgId()
                    && oldItem.getShieldMark()==newItem.getShieldMark() && oldItem.getTopMark()==newItem.getTopMark()
                    && oldItem.getIsPush()==newItem.getIsPush() && oldMsg.getMsgSendStatus()==newMsg.getMsgSendStatus()
                    && oldMsg.getReadMark()==newMsg.getReadMark() && oldItem.getUnreadNum()==newItem.getUnreadNum()
                    && oldMsg.getCreateTimestamp()==newMsg.getCreateTimestamp();
        }
        return oldItem.getLastMsgId()==newItem.getLastMsgId()&& isSame;
    }

    @Nullable
    @Override
    public Object getChangePayload(@NonNull HChatRoom oldItem, @NonNull HChatRoom newItem) {
        // Returning null makes DiffUtil rebind a changed row in full instead of passing a partial
        // payload.
        return null;
    }
}
