// Stand-in for the Umeng push SDK (com.umeng.umsdk:push), a device push service: its served build
// does not load under Robolectric (bytecode without stack maps), and no push server exists here.
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String message);
}
