/*
 * Binds NOT_SHOW_MESSAGE items to layout_msg_type_not_show. Its empty convert skips the base
 * class's header and state logic, so these items get no day header, time or send state.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;

public class FilterProvider extends CommonTimeAndStateProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.NOT_SHOW_MESSAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_not_show;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
    }
}
