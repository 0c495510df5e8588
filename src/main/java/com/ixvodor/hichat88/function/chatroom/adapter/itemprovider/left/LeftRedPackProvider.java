package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;

public class LeftRedPackProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return 5;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_red_pack;
    }


}
