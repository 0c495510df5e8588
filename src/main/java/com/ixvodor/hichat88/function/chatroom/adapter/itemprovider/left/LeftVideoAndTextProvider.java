/*
 * Binds a video message with a caption, shown on the left: a cover image with a play button, and
 * the text below it. On every bind the video view is hidden and the cover and play button are
 * shown. The cover comes from the first attached file's origin path if that file exists on disk.
 * Otherwise it comes from the thumbnail path parsed out of the business body. If neither is
 * available, the placeholder image is shown. The caption is hidden when the content is empty and
 * is otherwise formatted by HyperLinkUtil.handleMessageText.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;
import com.ixvodor.hichat88.function.util.HyperLinkUtil;

import java.io.File;

/**
 * 视频加文本
 */
public class LeftVideoAndTextProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_VIDEO_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_video_text;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        //视频缩略图
        ImageView ivImage = baseViewHolder.getView(R.id.ivVideoCover);
        VideoView videoView = baseViewHolder.getView(R.id.viewvideo);
        ImageView btnImage = baseViewHolder.getView(R.id.ivVideoPlayBtn);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Sets the width to 1 dp on the video view's existing LayoutParams object, without calling
        // setLayoutParams.
        layoutParams.width = UiUtil.dip2px(1);
        // These three visibilities are set on every bind, so a reused holder never keeps a visible
        // video view from an earlier item.
        videoView.setVisibility(View.GONE);
        ivImage.setVisibility(View.VISIBLE);
        btnImage.setVisibility(View.VISIBLE);
        File file = null;
        // Only the first fileInfo entry is used, and only when the list is non-null and non-empty
        // and its origin path is non-empty.
        if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() > 0 &&
                !TextUtils.isEmpty(chatMessage.getFileInfo().get(0).getOriginPath())) {
            file = new File(chatMessage.getFileInfo().get(0).getOriginPath());
        }
        // A recorded path whose file is no longer on disk falls through to the business body
        // instead of loading a missing file.
        if (file != null && file.exists() && chatMessage.getFileInfo().size() > 0) {
            showPic(ivImage, chatMessage.getFileInfo().get(0).getOriginPath());
        } else if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            // The business body is parsed into a LocalFile; only its thumbnail path is used as the
            // cover.
            LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            // If the business body does not parse, the placeholder is shown and the text below is
            // still bound.
            if (localFile != null) {
                showPic(ivImage, localFile.getThumbnailPath());
            } else {
                Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
            }
        } else {
            Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
        }
        //文本内容
        TextView tvContentView = baseViewHolder.getView(R.id.tvContent);
        // setGone hides the caption when the content is empty, and setVisible shows it again for a
        // holder that an empty caption hid earlier.
        if (TextUtils.isEmpty(chatMessage.getContent())) {
            baseViewHolder.setGone(R.id.tvContent, true);
        } else {
            baseViewHolder.setVisible(R.id.tvContent, true);
            HyperLinkUtil.handleMessageText(tvContentView, chatMessage.getContent(), chatMessage.getConversationId(), chatMessage.getAitUsers());
        }
    }

    //加载封面图，失败时显示占位图
    public void showPic(ImageView imageView, String path) {
        // The cover is stretched with FIT_XY to the view's bounds. The placeholder is shown while
        // loading and again if the load fails. If an exception is thrown while the request is
        // being started, the catch block loads the placeholder through UiUtil.getContext() instead
        // of through the view.
        try {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(imageView).asDrawable().placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder).load(path).into(imageView);
        } catch (Exception e) {
            Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder).into(imageView);
        }
    }
}
