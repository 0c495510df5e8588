/*
 * Binds an outgoing image-only message by choosing a path from the message's first file entry or
 * from a LocalFile parsed out of the business body. The image is loaded with Glide, and once the
 * drawable is ready the image view is resized by the picture's shape. The card wrapper is made
 * transparent and flat so only the image shows. The scale type is set before the load and may be
 * overwritten in the ready callback, so the callback decides the final layout.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.right;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.imageloader.ImageLoader;
import com.bumptech.glide.Glide;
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

public class RightImageProvider extends EditModeProvider {

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.RIGHT_TYPE_IMAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_right_image;
    }

    @Override
    public void convert(BaseViewHolder helper, ChatMessage item) {
        super.convert(helper, item);
        CardView cardView = helper.getView(R.id.flyFile);
        ImageView ivImage = helper.getView(R.id.ivImageCover);
        // #00ffffff has zero alpha, so the card background is fully transparent.
        cardView.setCardBackgroundColor(Color.parseColor("#00ffffff"));
        cardView.setCardElevation(0f);
        // Unlike the image-and-text row, only a non-empty original path is used here; if it is
        // empty, the business body's thumbnail path is tried instead.
        if (item.getFileInfo() != null && item.getFileInfo().size() > 0 && !TextUtils.isEmpty(item.getFileInfo().get(0).getOriginPath())) {
            showPic(ivImage, item.getFileInfo().get(0).getOriginPath());
        } else if (!TextUtils.isEmpty(item.getBusinessBody())) {
            LocalFile fileInfo = ChatMessageHelper.getClassFromBusinessBody(item.getBusinessBody(), LocalFile.class);
            if (fileInfo != null) {
                showPic(ivImage, fileInfo.getThumbnailPath());
            } else {
                // Reached when the business body is present but can't be parsed into a LocalFile;
                // the placeholder is shown stretched to the view.
                ImageLoader.load(R.mipmap.image_place_holder)
                        .into(ivImage);
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
            }
        }
    }

    /**
     * The listener sizes the view from the decoded drawable's intrinsic width and height, not from
     * the path or file metadata.
     */
    public void showPic(ImageView imageView, String url) {
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(imageView)
                .asDrawable()
                .placeholder(R.mipmap.image_place_holder)
                .error(R.mipmap.image_place_holder)
                .load(url)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide show the error placeholder as usual.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // A 96x96 or 60x60 drawable becomes a fixed 60dp square. A width at least
                        // five times the height (1000x150, ratio 6.7) is cropped at wrap-content
                        // width and 110dp height. A height at least five times the width
                        // (150x1000) is cropped to 60dp by 110dp. Anything else (400x300, ratio
                        // 1.33) is stretched at wrap-content width and 110dp height.
                        float height = resource.getIntrinsicHeight();
                        float width = resource.getIntrinsicWidth();
                        if ((width == 96 && height == 96) || (width == 60 && height == 60)) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.getLayoutParams().width = UiUtil.dip2px(60);
                            imageView.getLayoutParams().height = UiUtil.dip2px(60);
                        } else if (width / height >= 5) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageView.getLayoutParams().height = UiUtil.dip2px(110);
                        } else if (height / width >= 5) {
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            imageView.getLayoutParams().width = UiUtil.dip2px(60);
                            imageView.getLayoutParams().height = UiUtil.dip2px(110);
                        } else {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                            imageView.getLayoutParams().height = UiUtil.dip2px(110);
                        }
                        // Returning false lets Glide still place the drawable into the view after
                        // the layout params have been changed.
                        return false;
                    }
                })
                .into(imageView);
    }
}
