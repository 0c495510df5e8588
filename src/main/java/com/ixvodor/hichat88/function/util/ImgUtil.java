/*
 * Loads images into ImageViews through Glide and shrinks image files on a background thread before
 * they are sent. compress runs compressFile on a new thread and posts the file or the exception
 * through one shared main-looper Handler. compressFile returns small files and gifs unchanged.
 * Otherwise it decodes with a power-of-two sample, scales the long side down to 1280 pixels,
 * applies the EXIF rotation and writes a quality-80 JPEG to a new temp file in the cache
 * directory.
 */
package com.ixvodor.hichat88.function.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * 图片加载（Glide）与上传前的图片压缩
 */
public class ImgUtil {

    //小于该大小的图片不压缩
    private static final long IGNORE_SIZE = 100 * 1024;
    //压缩后长边不超过该像素
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 80;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * @param url 网络地址、本地路径或资源 id
     */
    public static void load(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * The same drawable is shown while loading and when the load fails.
     */
    public static void load(Context context, Object url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void loadCircle(Context context, Object url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * 在后台线程压缩图片，结果回调到主线程；小图和 gif 直接返回原文件
     */
    public static void compress(Context context, String path, LubanCallBack callBack) {
        // The worker thread captures only the application context, so it does not keep the
        // caller's context alive.
        Context appContext = context.getApplicationContext();
        // onStart runs synchronously on the caller's thread, before the worker starts; onSuccess
        // and onError run later on the main thread.
        callBack.onStart();
        new Thread(() -> {
            try {
                File file = compressFile(appContext, path);
                mainHandler.post(() -> callBack.onSuccess(file));
            } catch (Exception e) {
                mainHandler.post(() -> callBack.onError(e));
            }
        }, "ImgUtil-compress").start();
    }

    private static File compressFile(Context context, String path) throws IOException {
        File source = new File(path);
        if (!source.exists()) {
            throw new IOException("文件不存在：" + path);
        }
        // Files of at most 102400 bytes come back as they are, as do paths ending in .gif in any
        // letter case; onSuccess then receives the source file itself.
        if (source.length() <= IGNORE_SIZE || path.toLowerCase(Locale.ROOT).endsWith(".gif")) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample until the decoded long side is at most 2560. For a 4000x3000 photo,
        // 4000/2 = 2000 stops the loop at sampleSize 2. If the bounds cannot be read, the width is
        // -1, the loop is skipped and the full decode returns null.
        while (longSide / sampleSize > MAX_SIDE * 2) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            throw new IOException("无法解码图片：" + path);
        }
        Matrix matrix = new Matrix();
        int sampledLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        // Continuing the example, 1280/2000 = 0.64 scales the bitmap to 1280x960.
        if (sampledLong > MAX_SIDE) {
            float scale = (float) MAX_SIDE / sampledLong;
            matrix.postScale(scale, scale);
        }
        int degree = readDegree(path);
        if (degree != 0) {
            matrix.postRotate(degree);
        }
        if (!matrix.isIdentity()) {
            Bitmap scaled = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same bitmap, which must not be recycled while it is
            // still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        File dir = new File(LQBFileUtil.getSDCachePath(context));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // createTempFile picks a unique name, so two concurrent compressions never write to the
        // same file.
        File target = File.createTempFile("compress_", ".jpg", dir);
        try (OutputStream os = new FileOutputStream(target)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
        } finally {
            bitmap.recycle();
        }
        return target;
    }

    /**
     * Maps the EXIF orientation to clockwise degrees. Mirrored orientations and unreadable files
     * give 0.
     */
    private static int readDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
