// Stand-in for the vivo push SDK (com.vivo.push), which no Maven registry here serves.
// Only the calls made by com.ixvodor.push.PushManager. There is no vivo push service in this build:
// initialize throws VivoPushException, turning push on or off reports a failure state to the
// listener, and there is never a regid.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.util.VivoPushException;

public class PushClient {
    /** State passed to the listener: there is no vivo push service to switch. */
    private static final int STATE_NO_SERVICE = -1;
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() throws VivoPushException {
        throw new VivoPushException("vivo push is not available in this build");
    }

    public void turnOnPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    public void turnOffPush(IPushActionListener listener) {
        listener.onStateChanged(STATE_NO_SERVICE);
    }

    /** No registration was made, so there is no regid. */
    public String getRegId() {
        return null;
    }
}
