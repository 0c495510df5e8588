package com.evnetor.baseframe.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.evnetor.baseframe.LibLoader;
import com.evnetor.baseframe.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers over the application context that LibLoader.init keeps.
 */
public class UiUtil {

    /**
     * Taps closer together than this count as one.
     */
    private static final long FAST_CLICK_INTERVAL = 500;
    private static long lastClickTime;

    public static Context getContext() {
        return LibLoader.getApplication();
    }

    public static int dip2px(int dip) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (dip * density + 0.5f);
    }

    public static String getString(int id) {
        return getContext().getResources().getString(id);
    }

    public static int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimens(int id) {
        return getContext().getResources().getDimensionPixelSize(id);
    }

    public static int getScreenWidth() {
        return getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getContext().getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Height of the status bar in pixels, 0 if the system does not say.
     */
    public static int getStateBarHeight() {
        int id = getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getContext().getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Inflated without a parent, so the root's layout params from the XML are dropped.
     */
    public static View inflate(int id) {
        return View.inflate(getContext(), id, null);
    }

    /**
     * Handler of the main thread.
     */
    public static Handler getHandler() {
        return LibLoader.getMainThreadHandler();
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        getHandler().postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        getHandler().removeCallbacks(runnable);
    }

    /**
     * True when the previous call came less than 500 ms ago, so a second tap of a double tap is
     * ignored; every call counts as a tap.
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_INTERVAL;
        lastClickTime = now;
        return fast;
    }

    /**
     * Runs at once on the main thread; from any other thread it is posted to the main thread.
     */
    public static void runInMainThread(Runnable runnable) {
        if (Process.myTid() == LibLoader.getMainThreadId()) {
            runnable.run();
        } else {
            LibLoader.getMainThreadHandler().post(runnable);
        }
    }

    /**
     * Sets the colour of the status bar's text and icons: dark (for a light bar) when isDark is
     * true, light otherwise. Before Android 6.0 the icons stay light.
     */
    public static void setStateBarFront(Activity activity, boolean isDark) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decorView = activity.getWindow().getDecorView();
            int flags = decorView.getSystemUiVisibility();
            if (isDark) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decorView.setSystemUiVisibility(flags);
        }
    }

    /**
     * Colours the status bar with the colour resource colorId and sets its text and icons dark
     * (isDark) or light, as setStateBarFront does.
     */
    public static void setStateBarColorAndFront(Activity activity, boolean isDark, int colorId) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getColor(colorId));
        setStateBarFront(activity, isDark);
    }

    /**
     * Puts the text on the clipboard as plain text.
     */
    public static void copyToBoard(String text) {
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    /**
     * Asks the media scanner to add the file at path, so galleries show it.
     */
    public static void notifyMediaStoreRefresh(String path) {
        MediaScannerConnection.scanFile(getContext(), new String[]{path}, null, null);
    }

    /**
     * The text with every HTML tag (anything between &lt; and &gt;) removed and &amp;nbsp;
     * turned into a space; null stays null.
     */
    public static String filterHTMLTags(String html) {
        if (html == null) {
            return null;
        }
        return html.replaceAll("<[^>]*>", "").replace("&nbsp;", " ");
    }

    /**
     * The time of day of a message, e.g. "09:05" for a millisecond timestamp.
     */
    public static String showRightMessageTime(long timestamp) {
        return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * The drawable of an emoticon, whose id is the drawable's name (res/xml/emoticons.xml); 0 if
     * there is none.
     */
    public static int getEmotionResId(String id) {
        return getContext().getResources().getIdentifier(id, "drawable", getContext().getPackageName());
    }

    /**
     * The icon for a file by its lowercased extension with the dot, e.g. ".pdf"; unknown
     * extensions, and "", get the unknown-file icon.
     */
    public static int getFileResourceIcoByFileEndString(String fileEnd) {
        switch (fileEnd) {
            case ".txt":
                return R.mipmap.icon_txt;
            case ".xls":
            case ".xlsx":
                return R.mipmap.icon_excel;
            case ".doc":
            case ".docx":
                return R.mipmap.icon_word;
            case ".ppt":
            case ".pptx":
                return R.mipmap.icon_ppt;
            case ".pdf":
                return R.mipmap.icon_pdf;
            case ".mp3":
                return R.mipmap.icon_music;
            default:
                return R.mipmap.icon_unknown;
        }
    }
}
