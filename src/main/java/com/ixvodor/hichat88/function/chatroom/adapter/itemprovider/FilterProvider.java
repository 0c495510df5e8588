package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;

public class FilterProvider extends CommonTimeAndStateProvider {
    @Override
    public int getItemViewType() {
        return 27;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_not_show;
    }

    /**
     * Binds nothing, so these messages get no time header, tick or send state.
     */
    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
    }
}
