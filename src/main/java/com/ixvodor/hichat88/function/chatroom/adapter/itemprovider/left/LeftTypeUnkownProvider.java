/*
 * Binds messages of the unknown left view type by setting tvContent to a fixed text, whatever the
 * message body is. For senders that the adapter does not place on the right, it then fills in the
 * sender name and avatar itself. In a single conversation both come from the adapter's chatRoom.
 * In a group chat the name comes from NameUtil and the avatar from the message's send info.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.util.NameUtil;

/**
 * Fallback for view type LEFT_TYPE_UNKONW: shows fixed placeholder text instead of the message body.
 */
public class LeftTypeUnkownProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_UNKONW;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_unknow;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        baseViewHolder.setText(R.id.tvContent, "[\u672a\u77e5\u6d88\u606f\u7c7b\u578b]");

        // The cast requires this provider to be registered with a BaseMessageAdapter; any other
        // adapter type throws ClassCastException here.
        BaseMessageAdapter messageAdapter = (BaseMessageAdapter) getAdapter();

        // Sender views are filled only when isRightItem is false for the sender id; right-side
        // items keep what the base binding set.
        if (!messageAdapter.isRightItem(chatMessage.getSenderId())) {
            // getViewOrNull is used because the layout may lack these views; each one is then
            // null-checked and skipped on its own.
            TextView tvSenderName = (TextView) baseViewHolder.getViewOrNull(R.id.tvSenderName);
            ImageView ivSenderHead = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSenderHead);

            // A single conversation takes the name and avatar from the room, not from the message,
            // so every left message there shows the same identity.
            if (messageAdapter.isSingleConversation()) {
                if (tvSenderName != null) {
                    tvSenderName.setText(messageAdapter.chatRoom.getNickName());
                }
                if (ivSenderHead != null) {
                    ImageLoader.load(messageAdapter.chatRoom.getAvatar()).into(ivSenderHead);
                }
            } else {
                if (tvSenderName != null) {
                    // In a group chat the displayed name is resolved per message from the
                    // conversation id and sender id.
                    tvSenderName.setText(NameUtil.getGroupChatNameInMessageList(messageAdapter.chatRoom.getConversationId(), chatMessage.getSenderId(), chatMessage, 0));
                }
                if (ivSenderHead != null) {
                    // Without send info the default head is shown; a failed load also shows the
                    // default head.
                    if (chatMessage.getSendInfo() != null) {
                        ImageLoader.load(chatMessage.getSendInfo().getAvatar()).error(R.mipmap.head).into(ivSenderHead);
                    } else {
                        ImageLoader.load(R.mipmap.head).into(ivSenderHead);
                    }
                }
            }
        }

    }
}
