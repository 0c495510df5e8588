package com.evnetor.baseframe.utils.lqb;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import com.evnetor.baseframe.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Locale;

import okhttp3.MediaType;

/**
 * The app's folders on external storage and small file helpers. The folder paths other than
 * getSdDocPath end with a separator, so a file name can be appended directly.
 */
public class LQBFileUtil {

    /**
     * The app's documents folder, made if missing.
     */
    public static String getSdDocPath(Context context) {
        return createDir(new File(context.getExternalFilesDir(null), "doc"));
    }

    /**
     * Where downloaded and saved files go, made if missing.
     */
    public static String getSDDownloadPath(Context context) {
        return createDir(new File(context.getExternalFilesDir(null), "download")) + File.separator;
    }

    /**
     * Where installation packages of app updates go, made if missing.
     */
    public static String getSDApkPath(Context context) {
        return createDir(new File(context.getExternalFilesDir(null), "apk")) + File.separator;
    }

    /**
     * Where debug logs are written, made if missing.
     */
    public static String getSDDebugLogPath(Context context) {
        return createDir(new File(context.getExternalFilesDir(null), "log")) + File.separator;
    }

    /**
     * Where voice recordings go, made if missing.
     */
    public static String getSDTapeRecordPath(Context context) {
        return createDir(new File(context.getExternalFilesDir(null), "tape")) + File.separator;
    }

    /**
     * The app's external cache folder, for files that may be deleted at any time.
     */
    public static String getSDCachePath(Context context) {
        return createDir(context.getExternalCacheDir()) + File.separator;
    }

    private static String createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Makes the folder at dirPath, with any missing parents.
     */
    public static void createDir(String dirPath) {
        createDir(new File(dirPath));
    }

    /**
     * Deletes the folder at dirPath with everything in it; a file is just deleted.
     */
    public static void deleteDir(String dirPath) {
        deleteFile(new File(dirPath));
    }

    private static void deleteFile(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Copies the file at fromPath to toPath, replacing what is there; the target's folder must
     * exist. Returns false, after logging why, if the copy failed.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        try (InputStream in = new FileInputStream(fromPath); OutputStream out = new FileOutputStream(toPath)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            LogUtil.e("copyFile " + fromPath + " -> " + toPath + ": " + e);
            return false;
        }
    }

    /**
     * A size for people, e.g. 512 gives "512B", 1536 gives "1.50KB" and 3145728 gives "3.00MB".
     */
    public static String formatFileLength(long length) {
        if (length < 1024) {
            return length + "B";
        } else if (length < 1024 * 1024) {
            return String.format(Locale.US, "%.2fKB", length / 1024.0);
        } else if (length < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", length / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", length / (1024.0 * 1024 * 1024));
    }

    /**
     * The MIME type for the file name's extension, application/octet-stream if it is unknown.
     */
    public static MediaType guessMimeType(String path) {
        String type = URLConnection.getFileNameMap().getContentTypeFor(path);
        return MediaType.parse(type != null ? type : "application/octet-stream");
    }

    /**
     * The image MIME type for the file name's extension: image/png, image/gif, image/webp, and
     * image/jpeg for anything else.
     */
    public static MediaType getImagesType(String path) {
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".png")) {
            return MediaType.parse("image/png");
        } else if (lower.endsWith(".gif")) {
            return MediaType.parse("image/gif");
        } else if (lower.endsWith(".webp")) {
            return MediaType.parse("image/webp");
        }
        return MediaType.parse("image/jpeg");
    }

    /**
     * What the view shows now, drawn into a bitmap of its size; null while it has no size.
     */
    public static Bitmap createBitmapFromView(View view) {
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Saves the bitmap as a JPEG named fileName in the HiChat/qrcode folder of external storage.
     */
    public static void saveBitmap(Bitmap bitmap, Context context, String fileName) throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "HiChat/qrcode");
        createDir(dir);
        try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    /**
     * The whole stream read as UTF-8 text.
     */
    public static String getString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int len;
        while ((len = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
        return out.toString("UTF-8");
    }
}
