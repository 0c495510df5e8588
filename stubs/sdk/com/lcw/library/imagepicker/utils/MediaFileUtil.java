// Stand-in for ImagePicker (com.lcw.library:imagepicker), which no Maven registry here serves:
// the file-type checks the app calls on picked paths, decided by the file extension.
package com.lcw.library.imagepicker.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class MediaFileUtil {

    private static final Set<String> IMAGE = new HashSet<>(Arrays.asList(
            "jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"));
    private static final Set<String> VIDEO = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "mkv", "webm", "avi", "mov", "m4v", "wmv", "flv", "ts", "mpeg", "mpg"));

    public static boolean isImageFileType(String path) {
        return IMAGE.contains(extension(path));
    }

    public static boolean isVideoFileType(String path) {
        return VIDEO.contains(extension(path));
    }

    public static boolean isMP3(String path) {
        return "mp3".equals(extension(path));
    }

    private static String extension(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }
}
