/*
 * Binds the link-style official message, which carries a title, text and an optional picture, next
 * to the fixed official avatar. It runs the base class's time logic, then sets every view on each
 * bind. When a field is empty it chooses blank text or a hidden image, because recycled holders
 * would otherwise keep the previous message's values.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;
import com.ixvodor.hichat88.function.conversation.view.RoundCornerImageView;
import com.ixvodor.hichat88.function.util.ImgUtil;

/**
 * 文字、图片、链接
 */
public class OfficialLinkProvider extends NoEditModeProvider {

    @Override
    public int getItemViewType() {
        return LqbOfficialAdapter.LEFT_TYPE_LINK;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_textimagelink;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OfficialMsgBean.DataBean chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        //头像
        ImageView ivSenderHead = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSenderHead);
        // The avatar never depends on the message; it is always the bundled official head image.
        ImgUtil.load(getContext(), R.mipmap.icon_official_head, ivSenderHead);
        TextView tvContentView = baseViewHolder.getView(R.id.tv_content);
        TextView tvTitle = baseViewHolder.getView(R.id.tv_title);
        ImageView ivImg = baseViewHolder.getView(R.id.iv_img);

        if (!TextUtils.isEmpty(chatMessage.getContent())) {
            // Content is trimmed, stripped of HTML tags and trimmed again. If nothing is left, the
            // text is set to empty explicitly. If the raw content is empty, the view's text is
            // cleared as well.
            String content = UiUtil.filterHTMLTags(chatMessage.getContent().trim());
            if (!TextUtils.isEmpty(content)) {
                tvContentView.setText(content.trim());
            }else {
                tvContentView.setText("");
            }
        } else {
            tvContentView.setText("");
        }

        // The title is set when it is non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(chatMessage.getTitle())){
            tvTitle.setText(chatMessage.getTitle());
        } else {
            tvTitle.setText("");
        }

        // An empty or null path hides the image view. Otherwise the view is made visible again,
        // since an earlier item may have hidden it on this holder.
        if (TextUtils.isEmpty(chatMessage.getImagePath())) {
            ivImg.setVisibility(View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            // The same placeholder is shown while loading and on error, so a failed load looks the
            // same as one still in progress.
            ImageLoader.load(chatMessage.getImagePath())
                    .placeholder(R.mipmap.image_place_holder)
                    .setRoundCorner(new RoundCornerImageView(4, 1))
                    .error(R.mipmap.image_place_holder)
                    .into(ivImg);
        }
    }
}
