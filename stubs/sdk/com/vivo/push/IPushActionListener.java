// Stand-in for the vivo push SDK (com.vivo.push), which no Maven registry here serves.
// The listener that PushClient.turnOnPush / turnOffPush report their result to.
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
