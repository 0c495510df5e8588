/*
 * Binds text messages from the official account into the left-side text layout, and is picked by
 * the multi-type adapter when its item type is the text constant. After the shared time logic in
 * the base class, it sets the fixed official avatar, fills the content view and hands the raw
 * content to the link helper.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.function.util.ImgUtil;

public class LeftTextProvider extends NoEditModeProvider {

    @Override
    public int getItemViewType() {
        return LqbOfficialAdapter.LEFT_TYPE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_official_msg_left_text;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OfficialMsgBean.DataBean chatMessage) {
        // Runs the date-header and message-time logic before this provider's own binding.
        super.convert(baseViewHolder, chatMessage);
        ImageView ivSenderHead = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSenderHead);
        ImgUtil.load(getContext(), R.mipmap.icon_official_head, ivSenderHead);

        TextView tvContentView = baseViewHolder.getView(R.id.tvContent);
        // Recycled holders keep the previous item's text, so clearing it first ensures a message
        // with empty content shows nothing.
        tvContentView.setText("");
        if (!TextUtils.isEmpty(chatMessage.getContent())) {
            // The displayed text has its HTML markup stripped and is trimmed, but the link handler
            // receives the raw content with markup. Empty content leaves the view's text
            // blank.
            String content = Html.fromHtml(chatMessage.getContent()).toString();
            if (!TextUtils.isEmpty(content)){
                tvContentView.setText(content.trim());
                HyperLinkUtil.handleLinkInOfficalLQBText(tvContentView, chatMessage.getContent());
            }
        }
    }
}
