// Stand-in for the Umeng push SDK (com.umeng.umsdk:push), a device push service: its served build
// does not load under Robolectric (bytecode without stack maps), and no push server exists here.
// Registration reports that no push service is available; no message ever arrives.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setNotificationPlayVibrate(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push service on this device");
    }

    public void onAppStart() {
    }
}
