// Stand-in for the OPPO/Heytap push SDK (com.heytap.msp.push), which no Maven registry here serves.
// The result callback that PushManager passes to HeytapPushManager.register.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID);

    void onUnRegister(int responseCode);

    void onSetPushTime(int responseCode, String s);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int code, String message);
}
