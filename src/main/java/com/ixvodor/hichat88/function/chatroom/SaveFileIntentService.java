/*
 * IntentService that downloads a serialized list of LocalFile entries into the app's download
 * directory while a "saving" notification is shown. It starts one download per entry. On success
 * it asks the media scanner to index the file and records the local copy in the message database.
 * Any failure sets a shared flag. When the handler returns and the service is destroyed, it
 * removes the notification and shows a toast saying either "saved" or "save failed".
 */
package com.ixvodor.hichat88.function.chatroom;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.network.HttpUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SaveFileIntentService extends IntentService {
    public static final String FILES = "fileinfos";
   private String saveDir;
    /**
     * This is volatile because download callbacks set it on other threads and onDestroy reads it
     * on the main thread. It is never reset, so one failed file makes the final toast report
     * failure even if the others succeeded.
     */
    private volatile boolean saveFailed;
    /**
     * notify and cancel share this id, so onDestroy removes the same notification that onCreate
     * posted.
     */
    private static final int NOTIFICATION_FLAG = 666;
    NotificationManager manager;
    final String CHANNEL_ID = "saveFiles";
    final String CHANNEL_NAME = "saveFiles";
    public SaveFileIntentService() {

        super("SaveFileIntentService");
    }
    @Override
    public void onCreate() {
        super.onCreate();
        setNotification();
    }
    @Override
    protected void onHandleIntent(Intent intent) {
        // The extra must be a non-null list. An empty list gives a latch count of zero, so await
        // returns at once.
        List<LocalFile> datas = (List<LocalFile>) intent.getSerializableExtra(FILES);
        // This is stored in a field so every download callback started below writes into the same
        // directory.
        saveDir = LQBFileUtil.getSDDownloadPath(this);
        // The downloads run on OkHttp's threads; waiting for all of them keeps the service (and its
        // closing toast) until every file is saved or failed.
        CountDownLatch done = new CountDownLatch(datas.size());
        for (int i = 0; i < datas.size(); i++) {
            downloadFile(datas.get(i), i, done);
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            // This restores the interrupt flag. The handler then returns even though some
            // downloads may still be running.
            Thread.currentThread().interrupt();
        }
    }

    private void downloadFile(LocalFile info, int index, CountDownLatch done) {
        // Only the last path component of the stored name is used. For example, "a/b/c.jpg" is
        // saved as "c.jpg" inside saveDir.
        HttpUtil.getInstance().downloadFile(info.getOriginPath(), saveDir, baseFileName(info.getFileName()), new HttpUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                try {
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    Uri uri = Uri.fromFile(file);
                    intent.setData(uri);
                    sendBroadcast(intent);
                    MessageDbUtils.updateLocalFileForDownload(info, file);
                } finally {
                    done.countDown();
                }
            }

            @Override
            public void onDownloading(long size, int progress) {
                LogUtil.d("文件：" + index + "-------正在下载" + progress);
            }

            @Override
            public void onDownloadFailed() {
                saveFailed = true;
                LogUtil.d("文件：" + index + "-------下载失败");
                done.countDown();
            }
        });
    }

    /**
     * A null name is passed through unchanged. Otherwise any directory part is dropped, so
     * "dir/photo.png" becomes "photo.png".
     */
    private static String baseFileName(String fileName) {
        if (fileName == null) {
            return null;
        }
        return new File(fileName).getName();
    }
    private void setNotification() {
        NotificationCompat.Builder builder;
        this.manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From API 26, a notification needs a channel. setChannelId replaces the id given to the
        // builder's constructor.
        if (Build.VERSION.SDK_INT>=26){
            NotificationChannel mChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_HIGH);
            mChannel.setDescription("文件正在保存...");
            manager.createNotificationChannel(mChannel);

            builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.lqb_app_name));
            builder.setChannelId(CHANNEL_ID).setLargeIcon(BitmapFactory.decodeResource(getResources(),R.mipmap.lqb_large_icon))
                    .setTicker(getString(R.string.lqb_app_name_notification))
                    .setContentTitle(getString(R.string.lqb_app_name))//设置标题
                    .setSmallIcon(R.mipmap.lqb_icon_small)//设置通知小ICON
                    .setContentText("文件正在保存...")
                    .setWhen(System.currentTimeMillis());
            manager.notify(NOTIFICATION_FLAG, builder.build());
        }else {
            builder = new NotificationCompat.Builder(getApplicationContext(), getString(R.string.lqb_app_name));
            builder.setContentTitle(getString(R.string.lqb_app_name))//设置标题
                    .setContentText("文件正在保存...")//消息内容
                    .setSmallIcon(R.mipmap.lqb_icon)//设置通知小ICON
                    .setLargeIcon(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.lqb_icon))
                    .setOngoing(false)
                    .setAutoCancel(true)//打开程序后图标消失
                    .setVisibility(Notification.VISIBILITY_PUBLIC)
                    .setPriority(Notification.PRIORITY_MAX)//设置该通知优先级
                    .setWhen(System.currentTimeMillis());
            manager.notify(NOTIFICATION_FLAG, builder.build());
        }
    }

    @Override
    public void onDestroy() {
        if(manager!=null){
            manager.cancel(NOTIFICATION_FLAG);
        }
        // This runs after the notification is cancelled and reflects whether any download in the
        // batch failed.
        ToastUtil.showInfo(saveFailed ? "保存失败" : "已保存");
        super.onDestroy();

    }
}
