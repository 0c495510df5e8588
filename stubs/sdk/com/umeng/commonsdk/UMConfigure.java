// Stand-in for the Umeng common SDK (com.umeng.umsdk:common), the analytics/push base: its served
// build does not load under Robolectric (bytecode without stack maps), and no Umeng server exists
// here. init only keeps the settings.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void setLogEnabled(boolean enabled) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
