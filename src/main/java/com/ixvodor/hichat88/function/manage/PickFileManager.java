/*
 * Queries the device media store for videos, audio or other files and turns each usable row into a
 * LocalFile for the send-file picker, newest first. getFilesByType picks the content URI from the
 * type and reads each row's path and modification time. It drops rows whose path is null or whose
 * file is missing, not a regular file, or empty. For TYPE_FILE it also keeps only paths whose
 * suffix is in DOCUMENT_SUFFIX.
 */
package com.ixvodor.hichat88.function.manage;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.bean.msg.LocalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * 从系统媒体库中查找本机的视频、音乐和文档，供发送文件时选择
 */
public class PickFileManager {

    //视频
    public static final int TYPE_VIDEO = 13001;
    //文档等其他文件
    public static final int TYPE_FILE = 13002;
    //音乐
    public static final int TYPE_MUSIC = 13003;

    /**
     * Matched against the lower-cased text after the last dot of a path, so "Report.PDF" counts as
     * a document.
     */
    private static final Set<String> DOCUMENT_SUFFIX = new HashSet<>(Arrays.asList(
            "txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "wps", "zip", "rar", "7z", "apk"));

    private static volatile PickFileManager instance;

    public static PickFileManager getInstance() {
        if (instance == null) {
            synchronized (PickFileManager.class) {
                if (instance == null) {
                    instance = new PickFileManager();
                }
            }
        }
        return instance;
    }

    /**
     * 按类型查找本地文件，新的在前；在后台线程调用
     */
    public List<LocalFile> getFilesByType(int type) {
        Uri uri;
        if (type == TYPE_VIDEO) {
            uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        } else if (type == TYPE_MUSIC) {
            uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        } else {
            // Any type other than TYPE_VIDEO and TYPE_MUSIC lands here, but only TYPE_FILE is
            // filtered by suffix below, so other values return every non-empty file.
            uri = MediaStore.Files.getContentUri("external");
        }
        List<LocalFile> files = new ArrayList<>();
        String[] projection = {MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.SIZE, MediaStore.MediaColumns.DATE_MODIFIED};
        try (Cursor cursor = UiUtil.getContext().getContentResolver().query(uri, projection, null, null,
                MediaStore.MediaColumns.DATE_MODIFIED + " DESC")) {
            if (cursor == null) {
                return files;
            }
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || (type == TYPE_FILE && !isDocument(path))) {
                    continue;
                }
                File file = new File(path);
                if (!file.isFile() || file.length() <= 0) {
                    continue;
                }
                LocalFile localFile = new LocalFile();
                localFile.setFileName(file.getName());
                localFile.setOriginPath(path);
                localFile.setFileLength(file.length());
                localFile.setFileType(type);
                // Column 2 is DATE_MODIFIED by projection order and is stored in seconds;
                // multiplying by 1000 gives milliseconds, so 5 becomes "5000".
                localFile.setCreateTime(String.valueOf(cursor.getLong(2) * 1000));
                files.add(localFile);
            }
        }
        return files;
    }

    private static boolean isDocument(String path) {
        int dot = path.lastIndexOf('.');
        // A path with no dot gives false; a dot in a folder name, as in "a.b/readme", yields
        // "b/readme", which is not in the set.
        return dot >= 0 && DOCUMENT_SUFFIX.contains(path.substring(dot + 1).toLowerCase(Locale.ROOT));
    }
}
