package com.ixvodor.hichat88.function.chatroom.voicecall;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 跟踪应用内的 Activity，判断应用是否在前台，并在前后台切换时回调
 */
public class MyLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    //已 onStart 未 onStop 的页面数
    private static int started;
    //未销毁的页面，最后一个为最近打开的
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private OnAppStatusListener onAppStatusListener;

    public interface OnAppStatusListener {
        void onBecameForeground();

        void onBecameBackground();
    }

    public void setOnAppStatusListener(OnAppStatusListener listener) {
        this.onAppStatusListener = listener;
    }

    /**
     * 应用是否有页面在前台显示
     */
    public static boolean isApplicationVisible() {
        return started > 0;
    }

    /**
     * 最近打开且未销毁的页面，没有时为 null
     */
    public static Activity getActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i).get();
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
        if (started == 1 && onAppStatusListener != null) {
            onAppStatusListener.onBecameForeground();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started > 0) {
            started--;
        }
        if (started == 0 && onAppStatusListener != null) {
            onAppStatusListener.onBecameBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            Iterator<WeakReference<Activity>> iterator = activities.iterator();
            while (iterator.hasNext()) {
                Activity item = iterator.next().get();
                if (item == null || item == activity) {
                    iterator.remove();
                }
            }
        }
    }
}
