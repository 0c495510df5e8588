/*
 * Turns what a view shows into a bitmap, unpacks its ARGB pixels into an int array and passes them
 * through a luminance source and a hybrid binarizer to ZXing's MultiFormatReader. run calls
 * getBitmap first and reports onImageDecodeFailed when it yields nothing or the reader finds no
 * code; otherwise it reports onImageDecodeSuccess with the decoded Result.
 */
package com.ixvodor.hichat88.view.qrcode.decode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

/**
 * Looks for a QR code in what a view shows: the drawable of an ImageView, or else the view drawn
 * into a bitmap. The outcome goes to the callback on the thread that runs it.
 */
public class DecodeImgThread extends Thread {
    private final View targetView;
    private final DecodeImgCallback callback;

    public DecodeImgThread(View targetView, DecodeImgCallback callback) {
        this.targetView = targetView;
        this.callback = callback;
    }

    @Override
    public void run() {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            callback.onImageDecodeFailed();
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel in row-major order; getPixels fills it with a stride equal to the
        // width, so row y starts at index y * width, which is the layout RGBLuminanceSource reads.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // TRY_HARDER trades speed for a more thorough search of the image.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        try {
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
            Result result = new MultiFormatReader().decode(binaryBitmap, hints);
            callback.onImageDecodeSuccess(result);
        } catch (ReaderException e) {
            callback.onImageDecodeFailed();
        }
    }

    /**
     * Null when the view has nothing to show yet.
     */
    private Bitmap getBitmap() {
        if (targetView instanceof ImageView) {
            Drawable drawable = ((ImageView) targetView).getDrawable();
            // The drawable's own bitmap is returned as is, not copied.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                return ((BitmapDrawable) drawable).getBitmap();
            }
            // Drawables with no intrinsic size, such as colour drawables that report -1, skip this
            // branch and fall through to drawing the whole view.
            if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);
                return bitmap;
            }
        }
        // A view that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so this case returns null before that call.
        if (targetView.getWidth() <= 0 || targetView.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(targetView.getWidth(), targetView.getHeight(), Bitmap.Config.ARGB_8888);
        targetView.draw(new Canvas(bitmap));
        return bitmap;
    }
}
