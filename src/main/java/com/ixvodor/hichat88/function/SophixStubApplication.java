/*
 * Bootstraps the Sophix hot-patch SDK before the app's real Application takes over.
 * attachBaseContext hands control to initSophix, which reads the installed version name and
 * configures the shared SophixManager singleton in one builder chain. The chain ends with
 * initialize, and a callback logs every patch-load status that comes back.
 */
package com.ixvodor.hichat88.function;

import android.content.Context;
import android.util.Log;

import com.taobao.sophix.SophixApplication;
import com.taobao.sophix.SophixEntry;
import com.taobao.sophix.SophixManager;

/**
 * Sophix入口类，专门用于初始化Sophix。
 */

public class SophixStubApplication extends SophixApplication {
    private final String TAG = "SophixStubApplication";
    // 此处SophixEntry指定真正的Application。
    @SophixEntry(Apploader.class)
    static class RealApplicationStub {}

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Called right after super.attachBaseContext, so getBaseContext and the package manager
        // are ready for initSophix.
        initSophix();
    }

    private void initSophix() {
        // This is the fallback. If the package lookup throws, the exception is swallowed and this
        // value is reported as the app version.
        String appVersion = "1.0.0";
        try {
            appVersion = getBaseContext().getPackageManager()
                    .getPackageInfo(getPackageName(), 0)
                    .versionName;
        } catch (Exception ignored) {
        }
        final SophixManager instance = SophixManager.getInstance();
        // Context, version and secret metadata are all set on the singleton before initialize, the
        // last call in the chain.
        instance.setContext(this)
                .setAppVersion(appVersion)
                .setSecretMetaData("YOUR_SOPHIX_APP_ID", "YOUR_SOPHIX_APP_SECRET", "YOUR_SOPHIX_RSA_SECRET")
                .setEnableDebug(false)
                .setEnableFullLog()
                .setPatchLoadStatusStub((mode, code, info, handlePatchVersion) -> {
                    // Every status is logged in full; only codes 1 and 12 get an extra message.
                    String msg = "Mode:" + mode + " Code:" + code + " Info:" + info + " HandlePatchVersion:" + handlePatchVersion;
                    Log.i(TAG, "阿里热更新回调：" + msg);
                    // 1: 补丁加载成功；12: 补丁已预加载，重启后生效
                    if (code == 1) {
                        Log.i(TAG, "sophix load patch success!");
                    } else if (code == 12) {
                        Log.i(TAG, "sophix preload patch success. restart app to make effect.");
                    }
                }).initialize();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
