/*
 * Fills a received contact-card row. The business body is parsed into SimpleUserInfo, and its
 * avatar, nickname and lqbNo fill the card after the parent provider's convert has run.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.text.TextUtils;
import android.widget.ImageView;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.SenderNameAndAvatarProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

/**
 * 接收到的用户名片
 */
public class LeftFriendCardProvider extends SenderNameAndAvatarProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_FRIEND_CARD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_friend_card;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        // If the body is empty or fails to parse, none of the three card views are set, so they
        // keep what an earlier binding put there.
        if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            SimpleUserInfo simpleUserInfo = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), SimpleUserInfo.class);
            if (simpleUserInfo != null) {
                // The avatar goes into the view whose id is ivFriendName through ImageLoader;
                // nickname and lqbNo are set as plain text.
                ImageLoader.load(simpleUserInfo.getAvatar()).into((ImageView) baseViewHolder.getView(R.id.ivFriendName));
                baseViewHolder.setText(R.id.tvFriendName, simpleUserInfo.getNickname());
                baseViewHolder.setText(R.id.tvSoSoNum, simpleUserInfo.getLqbNo());
            }
        }
    }
}
