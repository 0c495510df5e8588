// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no Maven registry here serves.
// Only the calls made by com.ixvodor.push.PushManager. There is no Heytap push service in this
// build: no device supports it, and a registration fails through the callback's onError.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    /** Code passed to onError: there is no Heytap push service to register with. */
    private static final int ERROR_NO_SERVICE = -1;

    public static boolean isSupportPush(Context context) {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        callback.onError(ERROR_NO_SERVICE, "Heytap push is not available in this build");
    }

    /** Nothing was registered, so there is nothing to unregister. */
    public static void unRegister() {
    }
}
