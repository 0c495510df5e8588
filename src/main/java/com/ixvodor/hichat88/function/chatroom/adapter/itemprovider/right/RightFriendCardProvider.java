/*
 * Renders an outgoing contact card after the parent class's shared binding. It parses the
 * message's businessBody into SimpleUserInfo and shows the avatar, nickname and getLqbNo value.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.text.TextUtils;

import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.SimpleUserInfo;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.CommonTimeAndStateProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

public class RightFriendCardProvider extends CommonTimeAndStateProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_FRIEND_CARD;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_friend_card;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        // An empty businessBody or a null parse result skips every card field, leaving only what
        // the parent bound.
        if (!TextUtils.isEmpty(item.getBusinessBody())) {
            SimpleUserInfo userInfo = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), SimpleUserInfo.class);
            if (userInfo != null){
                // The avatar goes into the view with id ivFriendName, and the getLqbNo value goes
                // into tvSoSoNum.
                ImageLoader.load(userInfo.getAvatar()).into(helper.getView(R.id.ivFriendName));
                helper.setText(R.id.tvFriendName, userInfo.getNickname());
                helper.setText(R.id.tvSoSoNum, userInfo.getLqbNo());
            }
        }
    }
}
