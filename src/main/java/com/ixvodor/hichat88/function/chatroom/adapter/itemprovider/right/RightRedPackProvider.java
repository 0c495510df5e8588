/*
 * Declares only the outgoing red-packet row's view type and layout; all binding comes from
 * EditModeProvider's convert, since no convert override is given here.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;

public class RightRedPackProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_RED_PACKET;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_red_pack;
    }
}
