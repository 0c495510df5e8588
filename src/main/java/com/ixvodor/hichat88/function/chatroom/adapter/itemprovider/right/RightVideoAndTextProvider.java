/*
 * Binds the current user's video-with-caption row: a cover image with a play button, plus an
 * optional caption with links handled. Every bind resets the row to its cover state with the
 * inline video view hidden. The cover then comes from a local original file, the body's thumbnail
 * or a placeholder, loaded through showPic or directly through Glide.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.text.TextUtils;
import android.view.View;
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
 * 右边视频+文字
 */
public class RightVideoAndTextProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_VIDEO_TEXT;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_video_text;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        ImageView ivImage = helper.getView(R.id.ivVideoCover);
        VideoView videoView = helper.getView(R.id.viewvideo);
        ImageView btnImage = helper.getView(R.id.ivVideoPlayBtn);
        // The video view is shrunk to 1 dp wide and hidden while the cover and play button are
        // shown, so a reused row never starts with a previous video visible.
        videoView.getLayoutParams().width = UiUtil.dip2px(1);
        videoView.setVisibility(View.GONE);
        ivImage.setVisibility(View.VISIBLE);
        btnImage.setVisibility(View.VISIBLE);

        File videoFile = null;
        // A local original file that still exists is preferred for the cover. Otherwise the
        // thumbnail from the business body is used, and with no body a placeholder. If the body
        // does not parse, the placeholder is shown.
        if (item.getFileInfo() != null && item.getFileInfo().size() > 0 && !TextUtils.isEmpty(item.getFileInfo().get(0).getOriginPath())) {
            // Only the first file info entry is checked for a local original path.
            videoFile = new File(item.getFileInfo().get(0).getOriginPath());
        }
        if (videoFile != null && videoFile.exists() && item.getFileInfo().size() > 0) {
            showPic(ivImage, item.getFileInfo().get(0).getOriginPath());
        } else {
            if (!TextUtils.isEmpty(item.getBusinessBody())) {
                LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), LocalFile.class);
                if (fileInfo != null) {
                    showPic(ivImage, fileInfo.getThumbnailPath());
                } else {
                    Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
                }
            } else {
                Glide.with(UiUtil.getContext())
                        .load(R.mipmap.image_place_holder)
                        .priority(Priority.IMMEDIATE)
                        .into(ivImage);
            }
        }


        TextView tvContentView = helper.getView(R.id.tvContent);
        // An empty caption hides its view; otherwise the caption is rendered with its links and
        // mentioned users.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.tvContent, true);
        } else {
            helper.setVisible(R.id.tvContent, true);
            HyperLinkUtil.handleMessageText(tvContentView, item.getContent(), item.getConversationId(), item.getAitUsers());
        }
    }

    /**
     * Loads the given path or URL into the view, with the placeholder shown while loading and on
     * error. If starting the view-scoped request throws, the same placeholder is loaded through
     * the application context instead, so the cover is never left without an image request.
     */
    public void showPic(ImageView view, String url) {
        try {
            Glide.with(view)
                    .asDrawable()
                    .placeholder(R.mipmap.image_place_holder)
                    .error(R.mipmap.image_place_holder)
                    .load(url)
                    .into(view);
        } catch (Exception e) {
            Glide.with(UiUtil.getContext())
                    .load(R.mipmap.image_place_holder)
                    .priority(Priority.IMMEDIATE)
                    .placeholder(R.mipmap.image_place_holder)
                    .error(R.mipmap.image_place_holder)
                    .into(view);
        }
    }


}
