/*
 * Shows a list of official messages by mapping each message's type to one of three item types.
 * Each type is drawn by a registered provider whose getItemViewType returns the matching constant.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import com.chad.library.adapter.base.BaseProviderMultiAdapter;
import com.ixvodor.hichat88.bean.HChatRoom;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;

import java.util.List;

public class LqbOfficialAdapter extends BaseProviderMultiAdapter<OfficialMsgBean.DataBean> {


    public static final int LEFT_TYPE_LINK = 0;
    public static final int LEFT_TYPE_IMAGE = 1;
    public static final int LEFT_TYPE_TEXT = 2;

    public HChatRoom chatRoom;


    public LqbOfficialAdapter() {
        super();
        addItemProvider(new LeftTextProvider());        //普通文本消息
        addItemProvider(new LeftImageProvider());       // 图文传达滴
        addItemProvider(new OfficialLinkProvider());    // 图文链接
    }


    /**
     * 根据类型返回对应的ItemType
     */
    @Override
    protected int getItemType(List<? extends OfficialMsgBean.DataBean> list, int position) {
        OfficialMsgBean.DataBean chatMessage = list.get(position);
        // Type 1 maps to the link layout, and types 2 and 4 to the image layout; 3 and any other
        // value, for example 7, fall through to the plain-text layout.
        switch (chatMessage.getMessageType()) {

            case 1:
                return LEFT_TYPE_LINK;

            case 2:
            case 4:
                return LEFT_TYPE_IMAGE;

            case 3:
                return LEFT_TYPE_TEXT;

            default:
                return LEFT_TYPE_TEXT;
        }
    }


}
