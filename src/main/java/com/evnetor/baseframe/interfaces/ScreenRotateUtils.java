package com.evnetor.baseframe.interfaces;

import android.content.Context;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * Follows how the device is held, between start and stop, and tells the listener the angle: 0
 * upright, 90 with its left side up, 180 upside down, 270 with its right side up. Nothing is
 * reported while the device lies flat.
 */
public class ScreenRotateUtils {

    public interface OrientationChangeListener {
        void orientationChange(int rotateOrientation);
    }

    /**
     * Which way the device last turned sideways, as the sign of the accelerometer's x axis: 1 with
     * its right side up (landscape), -1 with its left side up (reverse landscape).
     */
    public static float orientationDirection = 1;

    private static ScreenRotateUtils instance;

    private final OrientationEventListener orientationListener;
    private OrientationChangeListener listener;

    private ScreenRotateUtils(Context context) {
        orientationListener = new OrientationEventListener(context) {
            @Override
            public void onOrientationChanged(int orientation) {
                if (orientation == ORIENTATION_UNKNOWN) {
                    return;
                }
                if (orientation > 45 && orientation < 135) {
                    orientationDirection = -1;
                } else if (orientation > 225 && orientation < 315) {
                    orientationDirection = 1;
                }
                if (listener != null) {
                    listener.orientationChange(orientation);
                }
            }
        };
    }

    /**
     * One instance for the app; it keeps only the application context.
     */
    public static synchronized ScreenRotateUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenRotateUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Null stops the reports without stopping the sensor.
     */
    public void setOrientationChangeListener(OrientationChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts following the device, unless the user locked the screen rotation in the system
     * settings (read through context).
     */
    public void start(Context context) {
        boolean autoRotate = Settings.System.getInt(context.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotate && orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void stop() {
        orientationListener.disable();
    }
}
