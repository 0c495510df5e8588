/*
 * Posts new-message notifications and wakes the screen when a message arrives while it is off.
 * Constructing an instance also registers a high-importance channel on Android O and later. The
 * caller then sets the title, the text and an optional tap intent, and calls notifyNot; the
 * setters return this for chaining. Each notification takes the next id from a static counter
 * shared by all instances, so new notifications stack instead of replacing older ones.
 */
package com.ixvodor.hichat88.function.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.PowerManager;

import androidx.core.app.NotificationCompat;

import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;

/**
 * 新消息通知栏提醒
 */
public class NotificationUtil {

    private static final String CHANNEL_ID = "chatMessage";
    private static final String CHANNEL_NAME = "新消息通知";
    //亮屏时长
    private static final long WAKE_SCREEN_TIME = 3000L;
    private static int notifyId = 1000;

    private final Context context;
    private final NotificationManager manager;
    private String title;
    private String content;
    private Intent intent;

    public NotificationUtil() {
        context = UiUtil.getContext();
        manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            manager.createNotificationChannel(channel);
        }
    }

    public NotificationUtil setContent(String title, String content) {
        this.title = title;
        this.content = content;
        return this;
    }

    /**
     * 点击通知时打开的页面
     */
    public NotificationUtil setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    /**
     * 发出通知
     */
    public void notifyNot() {
        // Post-increment: the first notification gets id 1000 and the next 1001. The id is also
        // the PendingIntent request code.
        int id = notifyId++;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.lqb_icon_small)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(content)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH);
        if (intent != null) {
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // FLAG_IMMUTABLE exists from API 23, and apps targeting Android 12 must state the
                // mutability of a PendingIntent.
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            // A distinct request code per notification keeps FLAG_UPDATE_CURRENT from overwriting
            // the extras of an earlier notification's intent.
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent, flags));
        }
        manager.notify(id, builder.build());
    }

    /**
     * 应用在前台但屏幕熄灭时收到消息：点亮屏幕并播放提示音
     */
    public void handleAppForgroundWhenScreenOff() {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Does nothing when the screen is already interactive.
        if (powerManager == null || powerManager.isInteractive()) {
            return;
        }
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(
                PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "hichat:newMessage");
        // The timeout releases the wake lock by itself after 3000 ms, so no release call is
        // needed.
        wakeLock.acquire(WAKE_SCREEN_TIME);
        Ringtone ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
