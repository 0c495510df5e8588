// Stand-in for the Meizu push SDK (com.meizu.cloud.pushsdk), which no Maven registry here serves.
// Only the calls made by com.ixvodor.push.PushManager. There is no Meizu push service in this
// build: nothing is registered or switched, and there is never a push id.
package com.meizu.cloud.pushsdk;

import android.content.Context;

public class PushManager {

    /** No registration was made, so there is no push id. */
    public static String getPushId(Context context) {
        return null;
    }

    /** No Meizu push service: the registration is not made. */
    public static void register(Context context, String appId, String appKey) {
    }

    /** No Meizu push service: there is no push to switch. */
    public static void switchPush(Context context, String appId, String appKey, String pushId, int pushType, boolean switcher) {
    }

    /** Nothing was registered, so there is nothing to unregister. */
    public static void unRegister(Context context, String appId, String appKey) {
    }
}
