// Stand-in for the Umeng push SDK (com.umeng.umsdk:push), a device push service: its served build
// does not load under Robolectric (bytecode without stack maps), and no push server exists here.
// The app's handler subclasses this; the stand-in delivers no message to it.
package com.umeng.message;

import android.app.Notification;
import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    /** No notification of the SDK's own: null. */
    public Notification getNotification(Context context, UMessage msg) {
        return null;
    }
}
