package com.ixvodor.hichat88.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jzvd.JzvdStd;

import com.bumptech.glide.Glide;
import com.ixvodor.hichat88.R;

public class JzvdStdVolume extends JzvdStd {
    boolean volumeOn = true;
    ImageView startButton;
    ImageView volumeIcon;
    private FrameLayout volumeContainer;        // 存放音量的按钮
    private ImageView volumeButton;             // 音量按钮
    private ImageView coverImage;               // 封面图片

    public JzvdStdVolume(Context context) {
        super(context);
    }

    public JzvdStdVolume(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_jzvd_volume;
    }

    // 更新视频播放音量：screen 为 1 时开启声音，否则静音
    private void updateVolumeState() {
        // While mediaInterface is null, neither volumeOn nor the icon changes, so both keep their last state.
        if (mediaInterface != null) {
            if (screen == 1) {
                mediaInterface.setVolume(1, 1);
                volumeOn = true;
            } else {
                mediaInterface.setVolume(0, 0);
                volumeOn = false;
            }
            volumeIcon.setImageResource(volumeOn ? R.mipmap.video_volume_on : R.mipmap.video_volume_off);
        }
    }

    @Override
    public void onPrepared() {
        super.onPrepared();
        updateVolumeState();
    }

    // 当视图加载后，需要绑定好监听器
    @Override
    public void init(Context context) {
        super.init(context);
        // The ids given listeners below must exist in the getLayoutId layout, or the
        // setOnClickListener calls throw on a null view.
        ImageView backButton = (ImageView) findViewById(R.id.back);
        volumeIcon = findViewById(R.id.volume);
        LinearLayout layout_bottom = findViewById(R.id.layout_bottom);
        volumeContainer = findViewById(R.id.volume_container);
        startButton = findViewById(R.id.start);

        // 给音量图标绑定监听器
        volumeIcon.setOnClickListener(this);
        // 给音量容器设置监听器（点击容器的时候就播放暂停）
        volumeContainer.setOnClickListener(this);

        TextView titleTextView = (TextView) findViewById(R.id.title);
        // 初始化音量图标
        volumeButton = findViewById(R.id.volume_button);
        volumeButton.setOnClickListener(this);

        // 初始化封面
        coverImage = findViewById(R.id.cover_image);
    }

    // 更新音量状态，并显示音量按钮
    @Override
    public void setScreenNormal() {
        super.setScreenNormal();
        updateVolumeState();
        volumeButton.setVisibility(VISIBLE);
    }

    // 更新音量状态，并隐藏音量按钮
    @Override
    public void setScreenFullscreen() {
        super.setScreenFullscreen();
        updateVolumeState();
        volumeButton.setVisibility(GONE);
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
    }

    // 只打印传入的时长
    public void setTotalTimeString(String string) {
        TextUtils.isEmpty(string);
        Log.d("获取时间","time:" + string);
    }

    @Override
    public void setAllControlsVisiblity(int status, int time, int chapter, int battery, int cover, int thumb, int loading) {
        topContainer.setVisibility(status);
        bottomContainer.setVisibility(time);
        startButton.setVisibility(chapter);
        loadingProgressBar.setVisibility(battery);
        posterImageView.setVisibility(cover);
        // The thumb argument is ignored; bottomProgressBar is hidden on every call.
        bottomProgressBar.setVisibility(GONE);
        mRetryLayout.setVisibility(loading);
    }

    public void setCoverAndBg(String videoUrl) {
        Glide.with(this)
                .load(videoUrl)
                .centerCrop()
                .into(posterImageView);
    }

    @Override
    public void onStateNormal() {
        // onStateNormal, onStatePreparing and onStatePause load the same cover image; onStatePlaying
        // loads a different one.
        Glide.with(this).load(R.mipmap.video_cover_play).into(coverImage);
        super.onStateNormal();
    }

    @Override
    public void onStatePreparing() {
        Glide.with(this).load(R.mipmap.video_cover_play).into(coverImage);
        super.onStatePreparing();
    }

    @Override
    public void onStatePause() {
        Glide.with(this).load(R.mipmap.video_cover_play).into(coverImage);
        super.onStatePause();
    }

    @Override
    public void onStatePlaying() {
        Glide.with(this).load(R.mipmap.video_cover_playing).into(coverImage);
        super.onStatePlaying();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.volume && mediaInterface != null) {     // 点击了 音量按钮
            // Flips the flag without checking screen; the next updateVolumeState call resets volume and
            // icon from screen, which discards this toggle.
            volumeOn = !volumeOn;
            float volume = volumeOn ? 1 : 0;
            mediaInterface.setVolume(volume, volume);
            volumeIcon.setImageResource(volumeOn ? R.mipmap.video_volume_on : R.mipmap.video_volume_off);
        } else if (v.getId() == R.id.volume_container) {    // 点击了 音量容器
            // Forwards the tap to start only when screen is not 1.
            if (screen != 1) {
                startButton.performClick();
            }
        } else if (v.getId() == R.id.volume_button) {   // 点击了 音量图标
            startButton.performClick();
            // Hides itself after one tap; setScreenNormal shows it again.
            volumeButton.setVisibility(GONE);
        }
    }

    /*
     * 这个地方需要重写隐藏 控制栏的方法
     */
    @Override
    public void dissmissControlView() {
        // Nothing is hidden while state is 0, 7 or 8; otherwise the hiding is posted to run after the
        // current UI-thread message.
        if (state != 0
                && state != 8
                && state != 7) {
            post(new Runnable() {
                @Override
                public void run() {
                    bottomContainer.setVisibility(INVISIBLE);
                    topContainer.setVisibility(INVISIBLE);
                    startButton.setVisibility(INVISIBLE);
                    if (clarityPopWindow != null) {
                        clarityPopWindow.dismiss();
                    }
                    // bottomProgressBar keeps its current visibility when screen is 2.
                    if (screen != 2) {
                        bottomProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void updateStartImage() {
        // bottomContainer, topContainer and replayTextView end GONE for every state; only
        // startButton varies: GONE for 5, INVISIBLE for 8, VISIBLE for 7, untouched otherwise.
        bottomContainer.setVisibility(GONE);
        topContainer.setVisibility(GONE);
        replayTextView.setVisibility(GONE);
        if (state == 5) {
            startButton.setVisibility(View.GONE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 8) {
            startButton.setVisibility(INVISIBLE);
            replayTextView.setVisibility(View.GONE);
        } else if (state == 7) {
            startButton.setVisibility(View.VISIBLE);
        } else {
            replayTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickUiToggle() {
        super.onClickUiToggle();
        Log.i("JZVD", "----click blank----");
        bottomContainer.setVisibility(View.GONE);
        topContainer.setVisibility(View.GONE);
    }
}
