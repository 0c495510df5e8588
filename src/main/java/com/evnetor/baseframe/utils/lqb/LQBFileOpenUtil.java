package com.evnetor.baseframe.utils.lqb;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;

import java.io.File;
import java.util.Locale;

/**
 * Opens files in whatever app the system offers for their type.
 */
public class LQBFileOpenUtil {

    /**
     * Opens the file at path with an app that views its MIME type. From Android 7 the file goes
     * through the app's FileProvider (authority: package name + ".provider"). Shows a hint when no
     * app can open it.
     */
    public static void openFile(String path) {
        Context context = UiUtil.getContext();
        File file = new File(path);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMIMEType(path));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showInfo("没有可以打开该文件的应用");
        }
    }

    /**
     * The MIME type for the file name's extension, e.g. "application/pdf" for "a/b.PDF"; the
     * wildcard type when it is unknown.
     */
    public static String getMIMEType(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        String type = dot < 0 ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
        return type != null ? type : "*/*";
    }
}
