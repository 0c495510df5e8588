/*
 * Plays one chat video full-screen with a JzvdStd player. The player is launched either with a
 * chat message or with a local file. handleData picks the video path from the intent, and initView
 * plays it and registers for orientation updates. Device rotation moves the player in and out of
 * fullscreen while a video is playing or paused. For a message whose video is known only from its
 * business body, a download button saves the file and records it on the message.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.evnetor.baseframe.base.activity.BaseActivity;
import com.evnetor.baseframe.interfaces.ScreenRotateUtils;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.bean.msg.ChatMessage;
import com.ixvodor.hichat88.bean.msg.LocalFile;
import com.ixvodor.hichat88.function.constant.IntentKey;
import com.ixvodor.hichat88.function.manage.db.MessageDbUtils;
import com.ixvodor.hichat88.network.HttpUtil;

import java.io.File;

public class ShowChatVideoActivity extends BaseActivity implements View.OnClickListener, ScreenRotateUtils.OrientationChangeListener {
    JzvdStd mJzvdStd;
    String videoPath;
    ChatMessage msg=null;
    private LocalFile localFile;

    /**
     * A non-Activity context has no task to start in, so the intent gets FLAG_ACTIVITY_NEW_TASK. A
     * null message shows a toast instead of launching.
     */
    public static void start(Context context, ChatMessage item) {
        if (item != null) {
            Intent intent = new Intent(context, ShowChatVideoActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra(IntentKey.MESSAGE_ITEM, item);
            context.startActivity(intent);
        } else {
            ToastUtil.showInfo("视频数据缺失");
        }
    }

    /**
     * Same launch rule, but a null file is ignored with no toast.
     */
    public static void start(Context context, LocalFile localFile) {
        if (localFile != null) {
            Intent intent = new Intent(context, ShowChatVideoActivity.class);
            if (!(context instanceof Activity)) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.putExtra("LocalFile", localFile);
            context.startActivity(intent);
        }
    }

    /**
     * A message takes precedence over a local file. Its first file-info entry supplies the origin
     * path; without file info, the business body is parsed as a LocalFile and its download path is
     * used and offered for download.
     */
    private void handleData() {
        msg = (ChatMessage) getIntent().getSerializableExtra(IntentKey.MESSAGE_ITEM);
        localFile = (LocalFile) getIntent().getSerializableExtra("LocalFile");
        if (msg != null) {
            if (msg.getFileInfo()!= null && msg.getFileInfo().size() > 0) {
                videoPath =  msg.getFileInfo().get(0).getOriginPath();
            } else {
                LocalFile fileInfo=ChatMessageHelper.getClassFromBusinessBody(msg.getBusinessBody(),LocalFile.class);
                if (fileInfo!=null) {
                    videoPath = fileInfo.getDownloadPath();
                    setDownLoadEven(fileInfo);
                }
            }
        }else if(localFile!=null){
                // A local file always plays from its origin path and gets no download button.
                videoPath = localFile.getOriginPath();
        } else {
            ToastUtil.showInfo("视频数据缺失");
            finish();
        }
    }

    /**
     * Shows the download button and saves the remote video into the document directory under the
     * last segment of its file name.
     */
    private void setDownLoadEven(LocalFile fileInfo){
        findViewById(R.id.ivDownload).setVisibility(View.VISIBLE);
        findViewById(R.id.ivDownload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String fileName = fileInfo.getFileName();
                if (fileName != null) {
                    // Strips directories from the name. A blank name, "." or ".." cancels the
                    // download before the toast.
                    fileName = new File(fileName).getName();
                    if (fileName.isEmpty() || ".".equals(fileName) || "..".equals(fileName)) {
                        return;
                    }
                }
                ToastUtil.showInfo("开始下载");
                String docSaveDir= LQBFileUtil.getSdDocPath(UiUtil.getContext());
                HttpUtil.getInstance().downloadFile(videoPath, docSaveDir, fileName, new HttpUtil.OnDownloadListener() {
                    @Override
                    public void onDownloadSuccess(File file) {
                        // The media scan broadcast makes the new file visible to other apps. The
                        // database call then stores the file and the original duration on the
                        // message.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(file);
                        intent.setData(uri);
                        sendBroadcast(intent);
                        MessageDbUtils.cacheLocalFileIntoMsg(msg,file, fileInfo.getDuration());
                        // The button is hidden and the toast shown through the UI handler, after
                        // the file is saved and stored.
                        UiUtil.getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                findViewById(R.id.ivDownload).setVisibility(View.GONE);
                                ToastUtil.showInfo("已保存到本地");
                            }
                        });
                    }

                    @Override
                    public void onDownloading(long size, int progress) {

                    }

                    @Override
                    public void onDownloadFailed() {

                    }
                });
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setIsLoadTitleBar(false);
        setStateBarBaseColor(R.color.color_2d2d2d);
        setContentView(R.layout.activity_chat_show_video);
        // handleData has to run before initView, because setUp reads videoPath.
        handleData();
        initView();
        findViewById(com.ixvodor.push.R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private void initView() {
        mJzvdStd = findViewById(R.id.videoView);
        mJzvdStd.setUp(videoPath, "", JzvdStd.SCREEN_NORMAL);
        mJzvdStd.startVideoAfterPreloading();
        // Registers on the application-context instance; onDestroy clears the listener on that
        // same instance.
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rotation sensing runs only while the screen is in the foreground. onPause stops it and
        // releases every player.
        ScreenRotateUtils.getInstance(this).start(this);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the activity stays open.
        if (Jzvd.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ScreenRotateUtils.getInstance(this).stop();
        Jzvd.releaseAllVideos();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenRotateUtils.getInstance(getApplicationContext()).setOrientationChangeListener(null);
    }

    @Override
    public void orientationChange(int rotateOrientation) {
        if (Jzvd.CURRENT_JZVD != null
                && (mJzvdStd.state == Jzvd.STATE_PLAYING || mJzvdStd.state == Jzvd.STATE_PAUSE)
                && mJzvdStd.screen != Jzvd.SCREEN_TINY) {
            if (rotateOrientation >= 45 && rotateOrientation <= 315
                    && mJzvdStd.screen == Jzvd.SCREEN_NORMAL) {
                changeScreenFullLandscape(ScreenRotateUtils.orientationDirection);
            } else if (((rotateOrientation >= 0 && rotateOrientation < 45) || rotateOrientation > 315)
                    && mJzvdStd.screen == Jzvd.SCREEN_FULLSCREEN) {
                changeScrenNormal();
            }
        }
    }

    private void changeScrenNormal() {
        if (mJzvdStd != null && mJzvdStd.screen == Jzvd.SCREEN_FULLSCREEN) {
            mJzvdStd.autoQuitFullscreen();
        }
    }

    /**
     * Allows automatic fullscreen at most once every 2000 ms, using the player's shared timestamp,
     * so sensor jitter near the threshold does not repeat the switch.
     */
    private void changeScreenFullLandscape(float x) {
        if (mJzvdStd != null && mJzvdStd.screen != Jzvd.SCREEN_FULLSCREEN) {
            if (System.currentTimeMillis() - Jzvd.lastAutoFullscreenTime > 2000) {
                mJzvdStd.autoFullscreen(x);
                Jzvd.lastAutoFullscreenTime = System.currentTimeMillis();
            }
        }
    }
}
