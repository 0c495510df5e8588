/*
 * Binds a text message shown on the left, after the base edit-mode provider has done its own
 * binding. The content is rendered in one of two styles. If
 * EmoticonXmlLoder.getContainEmotionCounts returns true for the content and the content type is
 * TYPE_TEXT, the bubble background is cleared, its arrow is hidden and
 * HyperLinkUtil.handleMessageTexts formats the text. Otherwise the left bubble drawable and arrow
 * are shown and handleMessageText formats the text.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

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
 * Binds view type LEFT_TYPE_TEXT, text messages shown on the left.
 */
public class LeftTextProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_text;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        // Runs the base provider's binding first, so the content set below is applied after it.
        super.convert(baseViewHolder, chatMessage);
        //消息内容
        FrameLayout flyContent = baseViewHolder.getView(R.id.flyContent);
        View viewArrow = baseViewHolder.getView(R.id.viewArrow);
        TextView tvContentView = baseViewHolder.getView(R.id.tvContent);
        // With null or empty content nothing below runs, so the background, arrow and text keep
        // whatever a reused holder last showed.
        if (!TextUtils.isEmpty(chatMessage.getContent())) {
            // Both conditions must hold: a message whose content matches but whose type is not
            // TYPE_TEXT still gets the bubble branch.
            if (EmoticonXmlLoder.getContainEmotionCounts(chatMessage.getContent()) && chatMessage.getContentType() == MessageType.TYPE_TEXT) {
                flyContent.setBackgroundColor(UiUtil.getColor(R.color.none_color));
                // INVISIBLE rather than GONE, so the arrow still takes up its space in the layout.
                viewArrow.setVisibility(View.INVISIBLE);
                HyperLinkUtil.handleMessageTexts(tvContentView, chatMessage.getContent(), chatMessage.getConversationId(), chatMessage.getAitUsers());
            } else {
                flyContent.setBackground(UiUtil.getDrawable(R.drawable.message_bg_left));
                viewArrow.setVisibility(View.VISIBLE);
                HyperLinkUtil.handleMessageText(tvContentView, chatMessage.getContent(), chatMessage.getConversationId(), chatMessage.getAitUsers());
            }
        }

    }
}
