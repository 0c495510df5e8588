/*
 * Binds the current user's text message row. Plain text messages that contain emoticons get a
 * transparent bubble with no arrow and are rendered through handleMessageTexts. All other text
 * keeps the right-side bubble and arrow and goes through handleMessageText.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.constant.MessageType;
import com.ixvodor.hichat88.function.util.EmoticonXmlLoder;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;

/**
 * 右边文字
 * */
public class RightTextProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_text;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        // The base edit-mode binding runs before the bubble is styled.
        super.convert(helper,item);
        FrameLayout flyContent =helper.getView(R.id.flyContent) ;
        View viewArrow = helper.getView(R.id.viewArrow);
        TextView tvContentView = helper.getView(R.id.tvContent);
        // Empty content skips both branches, so the background, arrow and text of this row are not
        // reset.
        if(!TextUtils.isEmpty(item.getContent())) {
            // Both conditions are needed: content with emoticons under any other content type
            // still gets the normal bubble.
            if (EmoticonXmlLoder.getContainEmotionCounts(item.getContent()) && item.getContentType() == MessageType.TYPE_TEXT) {
                flyContent.setBackgroundColor(UiUtil.getColor(R.color.none_color));
                viewArrow.setVisibility(View.INVISIBLE);
                HyperLinkUtil.handleMessageTexts(tvContentView, item.getContent(), item.getConversationId(), item.getAitUsers());
            } else {
                flyContent.setBackground(UiUtil.getDrawable(R.drawable.message_bg_right));
                viewArrow.setVisibility(View.VISIBLE);
                HyperLinkUtil.handleMessageText(tvContentView, item.getContent(), item.getConversationId(), item.getAitUsers());
            }
        }
    }
}
