package com.evnetor.baseframe.utils.imageloader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.Transformation;

/**
 * Wraps a Glide request so ImageLoader's callers can set placeholder, error image and circle crop
 * before loading it into a view.
 */
public class GlideConfing {

    private GlideRequest<Drawable> request;

    public GlideConfing(GlideRequest<Drawable> request) {
        this.request = request;
    }

    /**
     * Shown while the image loads.
     */
    public GlideConfing placeholder(int resId) {
        request = request.placeholder(resId);
        return this;
    }

    /**
     * Shown if the load fails.
     */
    public GlideConfing error(int resId) {
        request = request.error(resId);
        return this;
    }

    public GlideConfing setCircleTransform() {
        request = request.circleCrop();
        return this;
    }

    /**
     * Shapes the loaded bitmap with transformation, e.g. one that rounds its corners.
     */
    public GlideConfing setRoundCorner(Transformation<Bitmap> transformation) {
        request = request.transform(transformation);
        return this;
    }

    public void into(ImageView imageView) {
        request.into(imageView);
    }
}
