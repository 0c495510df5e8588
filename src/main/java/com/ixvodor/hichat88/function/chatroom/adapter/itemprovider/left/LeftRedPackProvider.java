/*
 * Maps the left red-packet view type to its layout and leaves all binding to EditModeProvider.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;

public class LeftRedPackProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_RED_PACKET;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_red_pack;
    }


}
