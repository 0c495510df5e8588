/*
 * Runs a QR scan screen that takes input from two sources. For the camera, openCamera starts the
 * preview once the activity is resumed and the preview surface exists, and requestFrame then takes
 * one frame at a time. Each frame is decoded on a background HandlerThread, and the answer returns
 * to the main thread, which either hands the text to handleResult or asks for the next frame. For
 * the album, a picked picture is loaded scaled down and given to DecodeImgThread, whose callbacks
 * are posted back to the main thread. The handled flag makes the first text accepted the only one
 * reported.
 */
package com.ixvodor.hichat88.view.qrcode.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.BaseEven;
import com.evnetor.baseframe.utils.ToastUtil;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.even.EvenName;
import com.ixvodor.hichat88.function.constant.Constant;
import com.ixvodor.hichat88.view.qrcode.bean.ZxingConfig;
import com.ixvodor.hichat88.view.qrcode.decode.DecodeImgCallback;
import com.ixvodor.hichat88.view.qrcode.decode.DecodeImgThread;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫一扫: decodes a QR code from the camera preview frames, or from a picture chosen with the
 * title bar's "相册". The text found is posted as BaseEven(EvenName.SCAN_RETURN, text), which
 * MainActivity opens as a friend or group link, and the screen closes.
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {

    /**
     * Read from the intent in onCreate; a default ZxingConfig is used when the extra is missing.
     */
    private ZxingConfig config;
    private SurfaceView previewView;
    private View frameView;
    /**
     * True between surfaceCreated and surfaceDestroyed. onResume needs it because a surface that
     * survived a pause will not call surfaceCreated again.
     */
    private boolean hasSurface;
    private Camera camera;
    private HandlerThread decodeThread;
    /**
     * Posts decode work to decodeThread. It is created in onCreate, and its thread is quit in
     * onDestroy.
     */
    private Handler decodeHandler;
    /**
     * Created on the main thread, so tasks posted to it run there. Results from the decode thread
     * and from DecodeImgThread come back through it.
     */
    private final Handler mainHandler = new Handler();
    /**
     * Used only on decodeThread once the hints are set in onCreate, and decodeFrame resets it
     * after every attempt.
     */
    private final MultiFormatReader reader = new MultiFormatReader();
    /**
     * Set by the first accepted result. It stops further frame requests and makes any later result
     * ignored.
     */
    private boolean handled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        getTitleBar().setTitle(R.string.capture_title);
        getTitleBar().setRightText(R.string.capture_album);
        getTitleBar().setRightTextClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, Constant.REQUEST_IMAGE);
        });
        config = (ZxingConfig) getIntent().getSerializableExtra(Constant.INTENT_ZXING_CONFIG);
        if (config == null) {
            config = new ZxingConfig();
        }
        previewView = findViewById(R.id.capture_preview);
        frameView = findViewById(R.id.capture_frame);
        // In full-screen mode the frame overlay is hidden, matching scanArea, which then searches
        // the whole frame.
        frameView.setVisibility(config.isFullScreenScan() ? View.GONE : View.VISIBLE);

        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Decoded text is read as UTF-8.
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
        decodeThread = new HandlerThread("qrcode-decode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the surface already exists the camera opens now; otherwise it waits for
        // surfaceCreated.
        if (hasSurface) {
            openCamera(previewView.getHolder());
        } else {
            previewView.getHolder().addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        // With no surface, the callback registered in onResume is removed, and onResume adds it
        // again.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the decode looper, and tasks still queued on decodeHandler are dropped.
        decodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback fires while the flag is already
        // set.
        if (!hasSurface) {
            hasSurface = true;
            openCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface.
        hasSurface = false;
    }

    private void openCamera(SurfaceHolder holder) {
        // Returns early if the camera is already open, since both onResume and surfaceCreated can
        // lead here.
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
            // Camera.open() returns null when there is no back-facing camera, and throwing joins
            // the failure path below.
            if (camera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Parameters parameters = camera.getParameters();
            // Continuous focus is set only when it is listed as supported, since an unsupported
            // mode makes setParameters fail.
            if (parameters.getSupportedFocusModes() != null
                    && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                camera.setParameters(parameters);
            }
            // The frames stay landscape; only the preview on screen is turned to portrait.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            closeCamera();
            ToastUtil.showInfo(getString(R.string.capture_camera_failed));
            return;
        }
        // Frames are requested only after the preview has started.
        requestFrame();
    }

    private void closeCamera() {
        if (camera != null) {
            // The pending one-shot callback is cleared before the camera is stopped and released.
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Asks the camera for the next preview frame (NV21) and decodes it off the main thread.
     */
    private void requestFrame() {
        // The frame loop ends when there is no camera or a result has already been taken.
        if (camera == null || handled) {
            return;
        }
        // A one-shot callback delivers a single frame, and the next request is made only after its
        // decode finishes, so at most one frame is being worked on at a time.
        camera.setOneShotPreviewCallback((data, cam) -> {
            // Frames from a camera that has since been closed or replaced are dropped.
            if (data == null || cam != camera) {
                return;
            }
            Camera.Size size = cam.getParameters().getPreviewSize();
            Rect area = scanArea(size.width, size.height);
            // Decoding runs on decodeThread, and the outcome is posted back to the main thread,
            // where camera and handled are used.
            decodeHandler.post(() -> {
                String text = decodeFrame(data, size.width, size.height, area);
                mainHandler.post(() -> {
                    if (text != null) {
                        handleResult(text);
                    } else {
                        // No code was found in this frame, so the next one is requested, which
                        // keeps the loop going.
                        requestFrame();
                    }
                });
            });
        });
    }

    /**
     * The part of a frame to search: all of it, or the square that the scan frame covers on
     * screen (the preview's short side runs along the screen's width).
     */
    private Rect scanArea(int width, int height) {
        // Worked example: a 1920x1080 preview, a previewView 1080 wide and a frame 720 wide give
        // shortSide 1080 and side min(1080, 1080 * 720 / 1080) = 720, so the area is Rect(600,
        // 180, 1320, 900).
        int shortSide = Math.min(width, height);
        // Before the preview view is laid out its width is 0, so the whole frame is used instead
        // of dividing by it.
        if (config.isFullScreenScan() || previewView.getWidth() == 0) {
            return new Rect(0, 0, width, height);
        }
        int side = Math.min(shortSide, shortSide * frameView.getWidth() / previewView.getWidth());
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    private String decodeFrame(byte[] data, int width, int height, Rect area) {
        // NV21 starts with a width x height luminance plane. A shorter buffer cannot hold that
        // plane, so the frame is skipped.
        if (data.length < width * height) {
            return null;
        }
        // Only luminance is read, cropped to the scan area, and the final false leaves the image
        // unmirrored.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height,
                area.left, area.top, area.width(), area.height(), false);
        try {
            // decodeWithState keeps the hints set in onCreate, and the reset in finally clears its
            // state between frames whether or not a code was found.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick that carries a Uri is decoded; a cancelled picker does nothing.
        if (requestCode == Constant.REQUEST_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodePicture(data.getData());
        }
    }

    private void decodePicture(Uri uri) {
        Bitmap bitmap = loadBitmap(uri);
        // If the picture cannot be read, a toast is shown and the scan screen stays open.
        if (bitmap == null) {
            ToastUtil.showInfo(getString(R.string.capture_decode_failed));
            return;
        }
        // DecodeImgThread is handed the bitmap inside an ImageView.
        ImageView imageView = new ImageView(this);
        imageView.setImageBitmap(bitmap);
        new DecodeImgThread(imageView, new DecodeImgCallback() {
            @Override
            public void onImageDecodeSuccess(Result result) {
                // Both callbacks are posted to mainHandler, so handleResult and the toast run on
                // the main thread whichever thread calls them.
                mainHandler.post(() -> handleResult(result.getText()));
            }

            @Override
            public void onImageDecodeFailed() {
                mainHandler.post(() -> ToastUtil.showInfo(getString(R.string.capture_decode_failed)));
            }
        }).start();
    }

    /**
     * Reads the picture scaled down so that its longer side is at most 1024 pixels.
     */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the picture's size, not its pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sampleSize = 1;
            // The sample size doubles until the longer side fits. For example, a 4000x3000 picture
            // gives 4000, then 2000, then 1000 at sampleSize 4, so the bitmap is about 1000x750.
            // If the size could not be read, outWidth and outHeight stay -1 and sampleSize stays
            // 1.
            while (Math.max(options.outWidth, options.outHeight) / sampleSize > 1024) {
                sampleSize *= 2;
            }
            // Fresh options are used so the second pass decodes pixels with only the sample size
            // set.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void handleResult(String text) {
        // Limits the event to a single post, even if both sources produce text or the screen is
        // already closing.
        if (handled || isFinishing()) {
            return;
        }
        handled = true;
        EventBus.getDefault().post(new BaseEven(EvenName.SCAN_RETURN, text));
        finish();
    }
}
