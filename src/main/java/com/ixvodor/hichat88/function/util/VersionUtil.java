/*
 * Runs the app-update flow, from the version dialog through to the installer. showVersionDialog
 * first looks for an already downloaded APK of the right size and offers to install it. Otherwise
 * showDialog builds a download dialog and keeps its builder in the static versionBuilder field. On
 * confirm, showTipDialog checks the network, checkPermission checks the install permission, and
 * downApk shows a progress dialog and starts DownApkService. install opens the system installer
 * and then calls dismissVersionDialog, which clears the shared builder and may exit the process.
 */
package com.ixvodor.hichat88.function.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.evnetor.baseframe.utils.BasePackageUtil;
import com.evnetor.baseframe.utils.NetworkUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.bean.VersionBean;
import com.ixvodor.hichat88.network.HttpUtil;
import com.ixvodor.hichat88.view.PromptDialog;
import com.ixvodor.hichat88.view.dialog.DownloadDialog;
import com.ixvodor.hichat88.view.dialog.VersionDialog;

import java.io.File;

/**
 * 版本更新相关
 */
public class VersionUtil {

    /**
     * Set only by showDialog and read by showTipDialog, downloadDialog and dismissVersionDialog,
     * so showDialog must run before the tip flow uses it.
     */
    private static VersionDialog.VersionBuilder versionBuilder;

    public static void showVersionDialog(Context context, VersionBean versionBean) {
        String saveDir = LQBFileUtil.getSDApkPath(context);
        // The cached file name is "hichat88" + version + ".apk" in the APK dir, the same name the
        // background download in showDialog writes.
        File file = new File(saveDir + "hichat88" + versionBean.getVersion() + ".apk");
        // The file counts as complete only when its byte length equals the advertised app size. A
        // partial or stale file falls through to the download dialog.
        if (file.exists() && file.length() == versionBean.getAppSize()) {
            // This builder is not stored in versionBuilder, so the dismissVersionDialog call
            // inside install does nothing for this dialog.
            new VersionDialog.VersionBuilder(context)
                    .setPromptContent(versionBean.getIntroduction())
                    .setCancelVisible(versionBean.getStatus() == 0)
                    .setCancelableOnTouchOutside(versionBean.getStatus() == 0)
                    .setConfirmText("免下载安装")
                    .setOnConfirmClickListener(() -> install(context, file))
                    .create()
                    .show();
        } else {
            showDialog(context, versionBean);
        }
    }

    private static void showDialog(Context context, VersionBean versionBean) {
        (versionBuilder = new VersionDialog.VersionBuilder(context))
                .setPromptContent(versionBean.getIntroduction())
                .setCancelVisible(versionBean.getStatus() == 0)
                .setCancelableOnTouchOutside(versionBean.getStatus() == 0)
                .setVersionBean(versionBean)
                .setOnCancelClickListener(() -> {
                    // Cancelling on network status 1, the case the tip dialog treats as WiFi,
                    // starts a silent download to the cached path so a later showVersionDialog can
                    // offer the ready file.
                    if (NetworkUtil.getNetworkerStatus() == 1) {
                        HttpUtil.getInstance().downloadFile(versionBean.getAppDownloadUrl(), LQBFileUtil.getSDApkPath(context), "hichat88" + versionBean.getVersion() + ".apk", null);
                    }
                })
                .setOnConfirmClickListener(() -> showTipDialog(context))
                .create()
                .show();
    }

    private static void showTipDialog(Context context) {
        // Status -1 shows a no-network toast, 1 goes straight to the permission check, and any
        // other value asks for confirmation first.
        int networkStatus = NetworkUtil.getNetworkerStatus();
        if (networkStatus == -1) {
            ToastUtil.showInfo("当前无网络，请检查网络后再试");
        } else if (networkStatus == 1) {
            checkPermission(context, versionBuilder.getVersionBean());
        } else {
            String tip = "当前为非WiFi环境，是否更新？";
            // A size of 0 or less keeps the generic prompt without a size.
            if (versionBuilder.getVersionBean().getAppSize() > 0) {
                // Bytes are turned into megabytes by dividing by 1024 twice.
                tip = "当前为非WiFi环境，更新包大小约为" + versionBuilder.getVersionBean().getAppSize() / 1024 / 1024 + "M,是否更新？";
            }

            new PromptDialog.PromptBuilder(context)
                    .setPromptContent(tip)
                    .setOnConfirmClickListener(() -> checkPermission(context, versionBuilder.getVersionBean()))
                    .setCancelVisible(true)
                    .create()
                    .show();
        }
    }

    public static void dismissVersionDialog() {
        // Repeat calls do nothing, because the first call leaves versionBuilder null.
        if (versionBuilder != null && versionBuilder.getVersionBean() != null) {
            VersionBean versionBean = versionBuilder.getVersionBean();
            // For a non-zero status while DownApkService.isDownload is set, System.exit ends the
            // process, so release never runs.
            if (versionBean.getStatus() != 0) {
                if (DownApkService.isDownload) {
                    System.exit(0);
                }
            }
            versionBuilder.release();
            versionBuilder = null;
        }
    }

    public static void checkPermission(Context mContext, VersionBean versionBean) {
        // From Android 8.0 an app needs the unknown-sources permission to install APKs. Without it
        // the user is sent to that settings page and no download starts until update is tapped
        // again.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0

            Uri packageURI;
            boolean haveInstallPermission = mContext.getPackageManager()
                    .canRequestPackageInstalls();
            if (haveInstallPermission) {
            } else {
                // 跳转至“允许安装未知来源”设置页面
                packageURI = Uri.parse("package:"
                        + mContext.getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                // NEW_TASK lets the activity start from a Context that is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
                return;
            }
        }
        downApk(mContext, versionBean);
    }

    private static void downApk(Context context, VersionBean versionBean) {
        // 给用户提示
        downloadDialog(context, versionBean);
        // The URL and version reach DownApkService through the "url" and "versionName" extras.
        Intent intent = new Intent(context, DownApkService.class);
        intent.putExtra("url", versionBean.getAppDownloadUrl());
        intent.putExtra("versionName", versionBean.getVersion());
        context.startService(intent);
    }

    public static void install(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            String path = file.getAbsolutePath();
            if (!path.contains("file://")) {
                uri = Uri.parse("file://" + path);
            } else {
                uri = Uri.parse(path);
            }
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The version dialog is dismissed whether or not an installer activity could be started.
        try {
            context.startActivity(intent);
            dismissVersionDialog();
        } catch (Exception error) {
            error.printStackTrace();
            dismissVersionDialog();
        }
    }

    public static void downloadDialog(Context context, VersionBean versionBean) {
        DownloadDialog downloadDialog = new DownloadDialog(context);
        // The dialog is built before this check but shown only when the activity is on top.
        // Otherwise nothing is dismissed or shown.
        if (!BasePackageUtil.isActivityOnTop(context)) {
            return;
        }
        if (versionBuilder != null) {
            // This only hides the version dialog and keeps versionBuilder set, so
            // dismissVersionDialog can still check its status later.
            versionBuilder.dismiss();
        }
        downloadDialog.setCancelableOnTouchOutside(versionBean.getStatus() == 0);
        downloadDialog.show();
    }
}
