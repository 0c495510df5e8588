// Stand-in for the Alibaba Sophix hot-patch SDK (com.aliyun.ams:alicloud-android-hotfix), which no
// Maven registry here serves. The Application declared in the manifest: it creates the real
// Application named by @SophixEntry on one of its subclass's nested classes, attaches it to the
// same base context and forwards onCreate and the memory callbacks to it. The framework still knows
// only this object (the real SDK swaps the instance), so getApplication() returns it: the activity
// lifecycle callbacks that the real Application registers on itself are registered here too.
package com.taobao.sophix;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class SophixApplication extends Application {
    private Application entry;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        for (Class<?> nested : getClass().getDeclaredClasses()) {
            SophixEntry annotation = nested.getAnnotation(SophixEntry.class);
            if (annotation != null) {
                try {
                    entry = annotation.value().getDeclaredConstructor().newInstance();
                    Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
                    attach.setAccessible(true);
                    attach.invoke(entry, base);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("cannot start " + annotation.value().getName(), e);
                }
                break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (entry != null) {
            entry.onCreate();
            try {
                Field callbacks = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
                callbacks.setAccessible(true);
                for (Object callback : new ArrayList<>((ArrayList<?>) callbacks.get(entry))) {
                    registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) callback);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        if (entry != null) {
            entry.onTrimMemory(level);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (entry != null) {
            entry.onLowMemory();
        }
    }
}
