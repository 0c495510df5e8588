// Stand-in for the Alibaba Sophix hot-patch SDK (com.aliyun.ams:alicloud-android-hotfix), which no
// Maven registry here serves. Only the builder chain that SophixStubApplication calls. There is no
// patch server in this build: initialize() loads no patch and tells the load-status listener so.
package com.taobao.sophix;

import android.app.Application;

public class SophixManager {
    /** Code passed to the listener: no patch was loaded. */
    private static final int CODE_NO_PATCH = 0;
    private static final SophixManager INSTANCE = new SophixManager();

    private PatchLoadStatusListener listener;

    public interface PatchLoadStatusListener {
        void onLoad(int mode, int code, String info, int handlePatchVersion);
    }

    public static SophixManager getInstance() {
        return INSTANCE;
    }

    // The context, app version, secrets and debug and log switches are all for talking to the
    // patch server and loading patches, which this stand-in does not do.
    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setSecretMetaData(String appId, String appSecret, String rsaSecret) {
        return this;
    }

    public SophixManager setEnableDebug(boolean enableDebug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        this.listener = listener;
        return this;
    }

    public void initialize() {
        if (listener != null) {
            listener.onLoad(0, CODE_NO_PATCH, "no patch loaded: this build has no patch server", 0);
        }
    }
}
