// Stand-in for the Umeng push SDK (com.umeng.umsdk:push), a device push service: its served build
// does not load under Robolectric (bytecode without stack maps), and no push server exists here.
// The app's handler subclasses this; the stand-in delivers no click to it.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void launchApp(Context context, UMessage msg) {
    }

    public void openUrl(Context context, UMessage msg) {
    }

    public void openActivity(Context context, UMessage msg) {
    }

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
