/*
 * Binds a video message without a caption, shown on the left, as a cover image with a play button.
 * It uses the same order of cover sources as the video-and-text provider: the first file's origin
 * path if that file exists, then the thumbnail parsed from the business body, then the
 * placeholder. Its showPic differs from that provider's. It waits for the cover drawable to load,
 * then picks the scale type and width from the drawable's aspect ratio, so very wide or very tall
 * covers are cropped instead of stretched.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

import java.io.File;

public class LeftVideoProvider extends EditModeProvider {
    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_VIDEO;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_video_auto_down;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);

        ImageView ivImage = baseViewHolder.getView(R.id.ivVideoCover);
        VideoView videoView = baseViewHolder.getView(R.id.viewvideo);
        ImageView btnImage = baseViewHolder.getView(R.id.ivVideoPlayBtn);
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        // Sets the width to 1 dp on the existing LayoutParams object; the video view is set to
        // GONE on the next line.
        layoutParams.width = UiUtil.dip2px(1);
        videoView.setVisibility(View.GONE);//隐藏videoView
        // These visibilities are set on every bind, so a reused holder shows the cover and play
        // button again.
        ivImage.setVisibility(View.VISIBLE);
        btnImage.setVisibility(View.VISIBLE);
        File file = null;
        if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() > 0 &&
                !TextUtils.isEmpty(chatMessage.getFileInfo().get(0).getOriginPath())) {
            file = new File(chatMessage.getFileInfo().get(0).getOriginPath());
        }
        // Only an existing local file is used. A path to a deleted file falls through to the
        // business body.
        if (file != null && file.exists() && chatMessage.getFileInfo().size() > 0) {
            showPic(ivImage, chatMessage.getFileInfo().get(0).getOriginPath());
        } else if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            // A business body that does not parse shows the placeholder cover.
            if (localFile == null) {
                Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
                // Nothing follows this branch in convert, so the early return ends binding with
                // the placeholder in place.
                return;
            }
            showPic(ivImage, localFile.getThumbnailPath());
        } else {
            Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).into(ivImage);
        }
    }

    //加载封面图，按宽高比调整缩放方式，失败时显示占位图
    public void showPic(ImageView imageView, String path) {
        try {
            // FIT_XY applies while the placeholder is shown; onResourceReady below may change it
            // once the real cover arrives.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(imageView).asDrawable()
                    .placeholder(R.mipmap.image_place_holder)
                    .error(R.mipmap.image_place_holder)
                    .load(path)
                    .addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves failure handling to Glide, which then shows
                            // the error drawable set above.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The division is in floats and never throws. For example, 1000x150
                            // gives 6.67 and takes the wide branch, 100x600 gives 6 and takes the
                            // tall branch, and 400x300 takes FIT_XY. A zero height makes the ratio
                            // infinite, which counts as wide, and 0x0 gives NaN, which fails both
                            // tests.
                            float height=resource.getIntrinsicHeight();
                            float width=resource.getIntrinsicWidth();
                            if (width/height>=5){//超宽
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Wide covers are cropped to the centre and keep a wrap-content
                                // width, so the view's bounds limit how far they stretch.
                                imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }else if(height/width>=5){//超长
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                // Tall covers are cropped to the centre and narrowed to a fixed 60
                                // dp width.
                                imageView.getLayoutParams().width=UiUtil.dip2px(60);
                            }else{
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            }
                            // Returning false lets Glide still deliver the drawable to the
                            // ImageView after the view has been adjusted.
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {
            // Used if starting the request throws: the placeholder is loaded through
            // UiUtil.getContext() instead of through the view.
            Glide.with(UiUtil.getContext()).load(R.mipmap.image_place_holder).priority(Priority.IMMEDIATE).placeholder(R.mipmap.image_place_holder).error(R.mipmap.image_place_holder).into(imageView);
        }
    }
}
