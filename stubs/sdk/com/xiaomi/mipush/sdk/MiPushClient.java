// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no Maven registry here serves.
// Only the calls made by com.ixvodor.push.PushManager. There is no Xiaomi push service in this
// build, so nothing is registered: no regid is ever produced.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {

    /** No Xiaomi push service: the registration is not made. */
    public static void registerPush(Context context, String appId, String appKey) {
    }

    /** Nothing was registered, so there is nothing to unregister. */
    public static void unregisterPush(Context context) {
    }
}
