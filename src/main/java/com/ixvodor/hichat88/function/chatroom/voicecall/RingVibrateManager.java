package com.ixvodor.hichat88.function.chatroom.voicecall;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * 来电铃声与振动
 */
public class RingVibrateManager {

    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private static volatile RingVibrateManager instance;

    private Ringtone ringtone;
    private Vibrator vibrator;

    public static RingVibrateManager getInstance() {
        if (instance == null) {
            synchronized (RingVibrateManager.class) {
                if (instance == null) {
                    instance = new RingVibrateManager();
                }
            }
        }
        return instance;
    }

    /**
     * 循环响铃并振动，直到 stop
     */
    public synchronized void start() {
        stop();
        Context context = UiUtil.getContext();
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
        if (ringtone != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ringtone.setLooping(true);
            }
            ringtone.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build());
            ringtone.play();
        }
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 1));
            } else {
                vibrator.vibrate(VIBRATE_PATTERN, 1);
            }
        }
    }

    public synchronized void stop() {
        if (ringtone != null) {
            ringtone.stop();
            ringtone = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
