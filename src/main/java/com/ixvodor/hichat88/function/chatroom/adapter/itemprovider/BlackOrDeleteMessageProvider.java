/*
 * Renders BLACK_OR_DELETE_MESSAGE items with layout_msg_type_black_delete. The base class first
 * sets the day header and send state. Then a fixed friend-verification notice is written when the
 * content type is one of the two friend-deletion system types.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.constant.MessageType;

/**
 * Provider for view type BLACK_OR_DELETE_MESSAGE, which shows a centred system notice.
 */
public class BlackOrDeleteMessageProvider extends CommonTimeAndStateProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.BLACK_OR_DELETE_MESSAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_black_delete;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        // For any other content type, tvSystemMessage keeps whatever text the layout or an earlier
        // bind of this view left there.
        switch (chatMessage.getContentType()) {
            case MessageType.TYPE_SYSTEM_I_DELETE_FRIEND:
            case MessageType.TYPE_SYSTEM_FRIEND_DELETE_ME:
                baseViewHolder.setText(R.id.tvSystemMessage, "对方开启了朋友验证,你还不是他(她)的好友,请先发送朋友验证申请,对方通过后才能聊天");
                break;
        }
    }
}
