/*
 * Adds the other party's name and avatar to incoming messages after the base time-and-state
 * binding; own (right-side) messages return early and get neither. In one-to-one chats both come
 * from the adapter's chatRoom. In group chats the name comes from NameUtil and the avatar from the
 * message's sendInfo.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.util.NameUtil;

/**
 * 构建显示对方头像和昵称的类
 */
public abstract class SenderNameAndAvatarProvider extends CommonTimeAndStateProvider {

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        BaseMessageAdapter adapter = (BaseMessageAdapter) getAdapter();
        if (adapter.isRightItem(chatMessage.getSenderId())) {
            return;
        }
        TextView tvSenderName = (TextView) baseViewHolder.getViewOrNull(R.id.tvSenderName);
        ImageView ivSenderHead = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSenderHead);

        // In one-to-one chats the name view receives the room nickname but is set to GONE. Every
        // incoming message shows the room's avatar.
        if (adapter.isSingleConversation()) {
            if (tvSenderName != null) {
                tvSenderName.setText(adapter.chatRoom.getNickName());
                if (adapter.isSingleConversation()) {
                    tvSenderName.setVisibility(View.GONE);
                } else {
                    tvSenderName.setVisibility(View.VISIBLE);
                }
            }
            if (ivSenderHead != null) {
                ImageLoader.load(adapter.chatRoom.getAvatar()).into(ivSenderHead);
            }
        } else {
            if (tvSenderName != null) {
                // The group display name depends on the conversation id, the sender id, the
                // message itself and the current user's own group role.
                tvSenderName.setText(NameUtil.getGroupChatNameInMessageList(adapter.chatRoom.getConversationId(), chatMessage.getSenderId(), chatMessage, adapter.getMyGroupRole()));
            }
            // Without send info the default head is shown; a failed load also shows the default head.
            if (ivSenderHead != null) {
                if (chatMessage.getSendInfo() != null) {
                    ImageLoader.load(chatMessage.getSendInfo().getAvatar()).error(R.mipmap.head).into(ivSenderHead);
                } else {
                    ImageLoader.load(R.mipmap.head).into(ivSenderHead);
                }
            }
        }

    }


}
