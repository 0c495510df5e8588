/*
 * A Glide bitmap transformation that draws the source, through a clamped BitmapShader, into a
 * same-sized ARGB_8888 bitmap taken from the pool. The image is drawn as a rounded rectangle inset
 * by the margin on every side, leaving the inset and the corners transparent. radius and margin
 * are in dp and converted to pixels on each transform. equals, hashCode and updateDiskCacheKey all
 * depend on both values, so Glide caches each radius and margin pairing separately.
 */
package com.ixvodor.hichat88.function.conversation.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.evnetor.baseframe.utils.UiUtil;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片圆角：图片四周留出 margin，再按 radius 画圆角（单位 dp）
 */
public class RoundCornerImageView extends BitmapTransformation {

    private static final String ID = "com.ixvodor.hichat88.function.conversation.view.RoundCornerImageView";

    private final int radius;
    private final int margin;

    public RoundCornerImageView(int radius, int margin) {
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radiusPx = UiUtil.dip2px(radius);
        float marginPx = UiUtil.dip2px(margin);
        // With a 100x100 bitmap and a margin converting to 4px, the shape spans 4 to 96 on both
        // axes. The shader maps source pixels one to one, so the image's outer 4px are cut away
        // rather than scaled.
        new Canvas(result).drawRoundRect(new RectF(marginPx, marginPx, width - marginPx, height - marginPx), radiusPx, radiusPx, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof RoundCornerImageView) {
            RoundCornerImageView other = (RoundCornerImageView) o;
            return other.radius == radius && other.margin == margin;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius * 1000 + margin * 10;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + radius + "_" + margin).getBytes(Charset.forName("UTF-8")));
    }
}
