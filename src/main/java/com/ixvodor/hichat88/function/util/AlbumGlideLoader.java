/*
 * Gives the image picker a loader that fetches each thumbnail path with Glide into the given view.
 */
package com.ixvodor.hichat88.function.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.ixvodor.hichat88.R;
import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 相册选择器使用 Glide 加载缩略图
 */
public class AlbumGlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        // The load is tied to the view's context, the image is center-cropped, and a placeholder
        // shows until it arrives.
        Glide.with(imageView.getContext())
                .load(imagePath)
                .apply(new RequestOptions().centerCrop().placeholder(R.mipmap.image_place_holder))
                .into(imageView);
    }
}
