/*
 * Binds a received image-only message into a CardView and resizes the ImageView once the image has
 * decoded. Messages with a business body show the parsed thumbnail on a transparent, flat card.
 * Messages with local file entries show the first entry's origin path on the card's saved
 * background and elevation. Those saved values let a recycled card that was made flat for one
 * message be restored for the next.
 */
package com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.left;

import android.content.res.ColorStateList;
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
import com.ixvodor.hichat88.function.Apploader;
import com.ixvodor.hichat88.function.chatroom.adapter.BaseMessageAdapter;
import com.ixvodor.hichat88.function.chatroom.adapter.itemprovider.EditModeProvider;
import com.ixvodor.hichat88.function.chatroom.view.ChatMessageHelper;

public class LeftImageProvider extends EditModeProvider {

    /**
     * Captured in convert from the first card this provider binds, then reused to restore every
     * later card of this type.
     */
    private ColorStateList defaultCardBackground;
    private float defaultCardElevation;

    @Override
    public int getItemViewType() {
        return BaseMessageAdapter.LEFT_TYPE_IMAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_msg_type_left_image;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final ChatMessage chatMessage) {
        super.convert(baseViewHolder, chatMessage);
        final CardView flyFile = (CardView) baseViewHolder.getView(R.id.flyFile);
        // Read once, before this provider has changed any card's background or elevation.
        if (defaultCardBackground == null) {
            defaultCardBackground = flyFile.getCardBackgroundColor();
            defaultCardElevation = flyFile.getCardElevation();
        }
        ImageView ivImage = (ImageView) baseViewHolder.getView(R.id.ivImageCover);
        if (!TextUtils.isEmpty(chatMessage.getBusinessBody())) {
            LocalFile localFile = ChatMessageHelper.getClassFromBusinessBody(chatMessage.getBusinessBody(), LocalFile.class);
            // "#00ffffff" has zero alpha, so the card draws no background, and elevation 0 removes
            // its shadow.
            flyFile.setCardBackgroundColor(Color.parseColor("#00ffffff"));
            flyFile.setCardElevation(0f);
            if (localFile != null) {
                showPic(ivImage, localFile.getThumbnailPath());
            } else {
                ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.load(R.mipmap.image_place_holder).into(ivImage);
            }
        } else if (chatMessage.getFileInfo() != null && chatMessage.getFileInfo().size() > 0) {
            flyFile.setCardBackgroundColor(defaultCardBackground);
            flyFile.setCardElevation(defaultCardElevation);
            showPic(ivImage, chatMessage.getFileInfo().get(0).getOriginPath());
        }
    }

    /**
     * @Description 加载图片
     */
    public void showPic(ImageView imageView, String path) {
        try {
            // FIT_XY is set before loading, so the placeholder fills the view until
            // onResourceReady picks the final scale type.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(imageView)
                    .asDrawable()
                    .placeholder(R.mipmap.image_place_holder)
                    .error(R.mipmap.image_place_holder).load(path).addListener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e,
                                                    Object model,
                                                    Target<Drawable> target,
                                                    boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            // The ratios use the drawable's intrinsic size as floats. For example,
                            // 1000x150 gives 6.67 and takes the wide branch.
                            float height = resource.getIntrinsicHeight();
                            float width = resource.getIntrinsicWidth();
                            // Drawables of exactly 96x96 or 60x60 intrinsic pixels get a fixed
                            // 60dp square.
                            if ((width == 96 && height == 96) || (width == 60 && height == 60)) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                imageView.getLayoutParams().width = UiUtil.dip2px(60);
                                imageView.getLayoutParams().height = UiUtil.dip2px(60);
                            } else {
                                // Wide images, e.g. 1200x200 with ratio 6, keep a 110dp height
                                // with wrapped width and are center-cropped.
                                if (width / height >= 5) {
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    imageView.getLayoutParams().height = UiUtil.dip2px(110);
                                } else if (height / width >= 5) {
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    imageView.getLayoutParams().width = UiUtil.dip2px(60);
                                    imageView.getLayoutParams().height = UiUtil.dip2px(110);
                                } else {
                                    // Any other ratio, e.g. 800x600, is stretched with FIT_XY at
                                    // 110dp height and wrapped width.
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    imageView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                    imageView.getLayoutParams().height = UiUtil.dip2px(110);
                                }
                            }
                            // Returning false lets Glide still place the drawable into the view
                            // after the layout params have been changed.
                            return false;
                        }
                    }).into(imageView);
        } catch (Exception e) {
            Apploader.Companion.uploadErrorInfo("消息列表左侧图片", "接收的图片显示异常" + path, e.getMessage());
        }
    }
}
