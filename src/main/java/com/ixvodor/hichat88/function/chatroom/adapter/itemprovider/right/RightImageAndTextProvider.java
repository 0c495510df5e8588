/*
 * Binds an outgoing chat message that pairs one image with optional text. It picks an image source
 * from the message's file list or, failing that, from a LocalFile parsed out of the business body,
 * and loads it with Glide into the reply image view. It then shows or hides the text view. The
 * base EditModeProvider convert runs first, and calImages uses the view tag so recycled rows don't
 * re-apply image parameters for the same file.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.view.ClickImageView;

public class RightImageAndTextProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_IMAGE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_image_text;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        ClickImageView ivImage = helper.getView(R.id.ivReplyImgs);
        // Only the first file entry is used, and only when its image count is at most one; a count
        // of 2 or more falls through to the business-body branch.
        if (item.getFileInfo() != null && item.getFileInfo().size() > 0 && item.getFileInfo().get(0).getImageNum() <= 1) {
            calImages(item.getFileInfo().get(0), ivImage);
            // The original path wins; the thumbnail path is used only when the original path is
            // empty.
            showPic(ivImage, TextUtils.isEmpty(item.getFileInfo().get(0).getOriginPath()) ? item.getFileInfo().get(0).getThumbnailPath() : item.getFileInfo().get(0).getOriginPath());
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else if (!TextUtils.isEmpty(item.getBusinessBody())) {
            LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), LocalFile.class);
            if (fileInfo != null) {
                calImages(fileInfo, ivImage);
                showPic(ivImage, fileInfo.getThumbnailPath());
            }
        } else {
            // Clearing the Glide request keeps a recycled row from showing another message's
            // image.
            Glide.with(ivImage).clear(ivImage);
        }
        TextView tvContentView = helper.getView(R.id.tvContent);
        // Empty content hides the text view entirely rather than leaving it blank; otherwise the
        // text is rendered with link and mention handling for this conversation id.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.tvContent, true);
        } else {
            helper.setVisible(R.id.tvContent, true);
            HyperLinkUtil.handleMessageText(tvContentView, item.getContent(), item.getConversationId(), item.getAitUsers());
        }
    }

    /**
     * The view tag holds the Long file id last applied; setParameter runs only when there is no
     * tag or the id differs, so rebinding the same file (tag 42, file id 42) skips it.
     */
    private void calImages(LocalFile fileInfo, ClickImageView ivImage) {
        if (fileInfo != null && (ivImage.getTag() == null || fileInfo.getFileId() != (Long) ivImage.getTag())) {
            ivImage.setTag(fileInfo.getFileId());
            ivImage.setParameter(fileInfo);
        }
    }

    public void showPic(ImageView imageView, String url) {
        Glide.with(imageView)
                .asDrawable()
                .placeholder(R.mipmap.image_place_holder)
                .error(R.mipmap.image_place_holder)
                .load(url)
                .into(imageView);
    }
}
