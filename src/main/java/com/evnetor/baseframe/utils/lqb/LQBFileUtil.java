package com.evnetor.baseframe.utils.lqb;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * The app's folders on external storage and small file helpers.
 */
public class LQBFileUtil {

    /**
     * The app's documents folder, made if missing.
     */
    public static String getSdDocPath(Context context) {
        return createDir(new File(context.getExternalFilesDir(null), "doc"));
    }

    private static String createDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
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
