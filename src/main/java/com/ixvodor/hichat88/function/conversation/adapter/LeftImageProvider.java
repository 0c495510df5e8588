/*
 * Binds the left-aligned image item of the official-message list, using the adapter's left-image
 * view type and layout. In convert, the parent binding runs first; then the fixed official avatar
 * is set, the cover image is loaded and the link icon is toggled. showPic sizes the image view
 * from the loaded drawable's intrinsic size inside Glide's ready callback, so the final size is
 * set only once loading succeeds.
 */
package com.ixvodor.hichat88.function.conversation.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.OfficialMsgBean;
import com.ixvodor.hichat88.function.util.ImgUtil;

public class LeftImageProvider extends NoEditModeProvider {

    @Override
    public int getItemViewType() {
        return LqbOfficialAdapter.LEFT_TYPE_IMAGE;
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_official_msg_left_image;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, OfficialMsgBean.DataBean dataBean) {
        super.convert(baseViewHolder, dataBean);
        ImageView ivSenderHead = (ImageView) baseViewHolder.getViewOrNull(R.id.ivSenderHead);
        ImgUtil.load(getContext(), R.mipmap.icon_official_head, ivSenderHead);
        ImageView ivImage = (ImageView) baseViewHolder.getView(R.id.ivImageCover);
        showPic(ivImage, dataBean.getImagePath());

        // Message type 4 shows the link icon and any other type removes it from layout. Because
        // holders are recycled, both branches are needed.
        if (dataBean.getMessageType() == 4) {
            baseViewHolder.setVisible(R.id.ivUrlico, true);
        } else {
            baseViewHolder.setGone(R.id.ivUrlico, true);
        }
    }


    public void showPic(ImageView ivImage, String imgUrl) {
        // FIT_XY is reset on every bind because the ready callback may have switched a recycled
        // view to CENTER_CROP.
        ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
        Glide.with(ivImage)
                .asDrawable()
                .placeholder(R.mipmap.image_place_holder)
                .error(R.mipmap.image_place_holder)
                .load(imgUrl)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }
                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Upper bound for portrait width: screen width minus 70dp, in pixels.
                        float maxImageWidth = UiUtil.getScreenWidth() - UiUtil.dip2px(70);
                        if (drawable.getIntrinsicWidth() < drawable.getIntrinsicHeight()) {    //竖图高度固定165，宽度按原始宽高比计算
                            final float finalWidth = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : drawable.getIntrinsicWidth();
                            // Example: a 600x1200 drawable gives 600*165/1200 = 82.5. After the
                            // int cast the view becomes 82dp wide and 165dp tall, keeping the 1:2
                            // ratio.
                            float bitmapRatio = drawable.getIntrinsicWidth() * 165 / finalWidth;
                            bitmapRatio = Math.min(bitmapRatio, maxImageWidth);
                            ivImage.getLayoutParams().width = UiUtil.dip2px((int) bitmapRatio);
                            ivImage.getLayoutParams().height = UiUtil.dip2px(165);
                        } else if (drawable.getIntrinsicWidth() > drawable.getIntrinsicHeight()) {   //横图居中裁剪
                            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ivImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        } else {
                            ivImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            ivImage.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }
                        // Returning false here and on failure lets Glide go on to set the drawable
                        // or error image on the view itself.
                        return false;
                    }
                }).into(ivImage);
    }

}
