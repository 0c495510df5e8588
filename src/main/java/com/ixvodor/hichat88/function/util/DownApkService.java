/*
 * Downloads an update APK inside an IntentService and hands the file to the installer. onCreate
 * posts a "downloading" notification. onHandleIntent reads the url and versionName extras and
 * starts the download through HttpUtil. The download listener broadcasts progress or failure on
 * the DownloadDialog.SERVICE_RECEIVER action, sets the static isDownload flag, and calls
 * VersionUtil.install on success. onDestroy removes the notification that onCreate posted.
 */
package com.ixvodor.hichat88.function.util;

import android.app.IntentService;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.network.HttpUtil;
import com.ixvodor.hichat88.view.dialog.DownloadDialog;

import java.io.File;

/**
 * 下载安装包
 */
public class DownApkService extends IntentService {
    private final static int NOTIFY_ID = 0;
    private static final int NOTIFICATION_FLAG = 666;

    final String CHANNEL_ID = "hi_chat";
    final String CHANNEL_NAME = "hi_chat";

    NotificationManager mNotificationManager;
    Intent sendIntent;

    /**
     * Static, so other classes can read it. It becomes true after a completed download, false
     * after a failed one, and starts out false.
     */
    public static boolean isDownload = false;

    public static final int ON_PREPARE = 0;
    public static final int ON_FAIL = 1;
    public static final int ON_PROGRESS = 2;
    public static final int ON_COMPLETE = 3;


    private String versionName;


    public DownApkService() {
        super("DownApkService");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        setNotification();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A null intent makes the request do nothing, and exceptions thrown while starting the
        // download are only printed.
        if (intent != null) {
            String downUrl = intent.getStringExtra("url");
            versionName = intent.getStringExtra("versionName");
            // One broadcast intent is made per request and reused for every progress and failure
            // broadcast of that download, so extras put on it earlier stay on it.
            sendIntent = new Intent(DownloadDialog.SERVICE_RECEIVER);

            String downFilePath = LQBFileUtil.getSDApkPath(this);
            try {
                downApk(downUrl, downFilePath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    private void downApk(String downUrl, String downFilePath) {
        // The file name is "hichat88", then versionName, then ".apk". If the versionName extra is
        // missing, string concatenation gives "hichat88null.apk".
        HttpUtil.getInstance().downloadFile(downUrl, downFilePath, "hichat88" + versionName + ".apk", new HttpUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                DownApkService.isDownload = true;

                if (mNotificationManager != null) {
                    mNotificationManager.cancel(NOTIFY_ID);
                }
                //安装
                VersionUtil.install(DownApkService.this, file);

            }

            @Override
            public void onDownloading(long max, int progress) {
                sendIntent.putExtra("progress", progress);
                // maxSize is whole megabytes by long division. For example, max 15,900,000 bytes
                // gives 15,527 after the first division by 1024 and 15 after the second. The
                // progress value is sent twice: as the int "progress" and as the float
                // "downloadSize".
                sendIntent.putExtra("maxSize", max / 1024 / 1024);
                sendIntent.putExtra("downloadSize", (float) progress);
                getApplicationContext().sendBroadcast(sendIntent);

            }

            @Override
            public void onDownloadFailed() {
                DownApkService.isDownload = false;
                // The receiver learns of failure from the boolean "fail" extra, which arrives on
                // the same action used for progress.
                sendIntent.putExtra("fail", true);
                getApplicationContext().sendBroadcast(sendIntent);

            }
        });
    }

    private void setNotification() {
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26 onward a notification must belong to a channel, so the hi_chat channel is
        // created with high importance before posting. Older versions have no channels and use
        // PRIORITY_MAX and auto-cancel instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("安装包正在下载..."); //设置描述
            mNotificationManager.createNotificationChannel(mChannel);

            // The builder gets the app name string as its channel argument, but setChannelId below
            // replaces that with CHANNEL_ID.
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.lqb_app_name));
            mNotifyBuilder.setChannelId(CHANNEL_ID).setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.lqb_large_icon))
                    .setTicker(getString(R.string.lqb_app_name_notification))
                    .setContentTitle(getString(R.string.lqb_app_name))
                    .setSmallIcon(R.mipmap.lqb_icon_small).setContentText("安装包正在下载...")
                    .setWhen(System.currentTimeMillis());

            mNotificationManager.notify(NOTIFICATION_FLAG, mNotifyBuilder.build());

        } else {
            NotificationCompat.Builder mNotifyBuilder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.lqb_app_name));
            mNotifyBuilder.setContentTitle(getString(R.string.lqb_app_name))
                    .setContentText("安装包正在下载...")
                    .setSmallIcon(R.mipmap.lqb_icon)
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.lqb_icon))
                    .setOngoing(false)//设置是否可以清除
                    .setAutoCancel(true)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setWhen(System.currentTimeMillis());
            mNotificationManager.notify(NOTIFICATION_FLAG, mNotifyBuilder.build());
        }
    }


    @Override
    public void onDestroy() {
        if (mNotificationManager != null) {
            // Removes the notification that setNotification posted in both branches under
            // NOTIFICATION_FLAG.
            mNotificationManager.cancel(NOTIFICATION_FLAG);//关闭通知
        }
        super.onDestroy();
    }
}
