/*
 * Binds a received message made of one image and optional text. The image source is chosen in
 * order: first the business body's LocalFile thumbnail, then a single local file entry (its origin
 * path, or else its thumbnail). If neither applies, the view's Glide request is cleared. calImages
 * passes the LocalFile to ClickImageView only when the file id changes. showPic loads the chosen
 * path through Glide with a placeholder, and the text part is shown or hidden depending on the
 * content.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;
import com.ixvodor.hichat88.view.ClickImageView;

/**
 * 接收的图文消息
 */
public class LeftImageAndTextProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_IMAGE_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_image_text;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        ClickImageView ivImage = baseViewHolder.getView(R.id.ivReplyImgs);

        // Unlike the document rows, the business body is checked before the local file entries.
        if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            if (localFile != null) {
                calImages(localFile, ivImage);
                showPic(ivImage, localFile.getThumbnailPath());
            }
        } else if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() == 1) {
            calImages(chatMessage.getFileInfo().get(0), ivImage);
            showPic(ivImage, TextUtils.isEmpty(chatMessage.getFileInfo().get(0).getOriginPath()) ? chatMessage.getFileInfo().get(0).getThumbnailPath() : chatMessage.getFileInfo().get(0).getOriginPath());
            // CENTER_CROP is set only on this branch, so the body branch keeps whatever scale type
            // the view already had.
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            // Clears any earlier request so a recycled row stops showing the previous message's
            // image.
            Glide.with(ivImage).clear(ivImage);
        }

        TextView tvContentView = (TextView) baseViewHolder.getView(R.id.tvContent);
        // Empty content hides the text view. Otherwise visibility is restored, since the view may
        // have been hidden for an earlier message.
        if (TextUtils.isEmpty(chatMessage.getContent())) {
            baseViewHolder.setGone(R.id.tvContent, true);
        } else {
            baseViewHolder.setVisible(R.id.tvContent, true);
            HyperLinkUtil.handleMessageText(tvContentView, chatMessage.getContent(), chatMessage.getConversationId(), chatMessage.getAitUsers());
        }
    }

    /**
     * The view's tag holds the last file id bound. setParameter runs only when there is no tag or
     * the id differs, so rebinding the same message with id 42 skips it.
     */
    private void calImages(LocalFile imageInfo, ClickImageView contentView) {
        if (imageInfo != null && (contentView.getTag() == null || imageInfo.getFileId() != ((Long) contentView.getTag()))) {
            contentView.setTag(imageInfo.getFileId());
            contentView.setParameter(imageInfo);
        }
    }

    /**
     * @Description 加载图片
     */
    public void showPic(ImageView imageView, String path) {
        // An exception while building the Glide request is reported through uploadErrorInfo along
        // with the path. A failed load afterwards shows the placeholder through error().
        try {
            Glide.with(imageView)
                    .asDrawable()
                    .placeholder(R.mipmap.image_place_holder)
                    .error(R.mipmap.image_place_holder).load(path).into(imageView);
        } catch (Exception e) {
            Apploader.Companion.uploadErrorInfo("消息列表左侧图片", "接收的图片显示异常" + path, e.getMessage());
        }
    }
}
