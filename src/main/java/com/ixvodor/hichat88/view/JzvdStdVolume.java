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
import com.bumptech.glide.RequestBuilder;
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
        return 2131493097;
    }

    // 更新视频播放音量：b 为 1 时开启声音，否则静音
    private void updateVolumeState() {
        // While g is null, neither volumeOn nor the icon changes, so both keep their last state.
        if (g != null) {
            if (b == 1) {
                g.f(1, 1);
                volumeOn = true;
            } else {
                g.f(0, 0);
                volumeOn = false;
            }
            volumeIcon.setImageResource(volumeOn ? 2131624135 : 2131624134);
        }
    }

    @Override
    public void u() {
        super.u();
        updateVolumeState();
    }

    // 当视图加载后，需要绑定好监听器
    @Override
    public void q(Context context) {
        super.q(context);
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
    public void J() {
        super.J();
        updateVolumeState();
        volumeButton.setVisibility(VISIBLE);
    }

    // 更新音量状态，并隐藏音量按钮
    @Override
    public void K() {
        super.K();
        updateVolumeState();
        volumeButton.setVisibility(GONE);
    }

    @Override
    public void f0() {
        super.f0();
        r.setVisibility(GONE);
        q.setVisibility(GONE);
    }

    // 只打印传入的时长
    public void setTotalTimeString(String string) {
        TextUtils.isEmpty(string);
        Log.d("获取时间","time:" + string);
    }

    @Override
    public void A0(int status, int time, int chapter, int battery, int cover, int thumb, int loading) {
        q.setVisibility(status);
        r.setVisibility(time);
        k.setVisibility(chapter);
        l0.setVisibility(battery);
        n0.setVisibility(cover);
        // The thumb argument is ignored; k0 is hidden on every call.
        k0.setVisibility(GONE);
        w0.setVisibility(loading);
    }

    public void setCoverAndBg(String videoUrl) {
        ((RequestBuilder) Glide.with(this)
                .load(videoUrl)
                .k())
                .into(n0);
    }

    @Override
    public void x() {
        // x, A and H load the same cover image; B loads a different one.
        Glide.with(this).load(2131624174).into(coverImage);
        super.x();
    }

    @Override
    public void A() {
        Glide.with(this).load(2131624174).into(coverImage);
        super.A();
    }

    @Override
    public void H() {
        Glide.with(this).load(2131624174).into(coverImage);
        super.H();
    }

    @Override
    public void B() {
        Glide.with(this).load(2131624175).into(coverImage);
        super.B();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.volume) {     // 点击了 音量按钮
            // Flips the flag without checking b; the next updateVolumeState call resets volume and
            // icon from b, which discards this toggle.
            volumeOn = !volumeOn;
            float volume = volumeOn ? 1 : 0;
            g.f(volume, volume);
            volumeIcon.setImageResource(volumeOn ? 2131624135 : 2131624134);
        } else if (v.getId() == R.id.volume_container) {    // 点击了 音量容器
            // Forwards the tap to start only when b is not 1.
            if (b != 1) {
                startButton.performClick();
            }
        } else if (v.getId() == R.id.volume_button) {   // 点击了 音量图标
            startButton.performClick();
            // Hides itself after one tap; J shows it again.
            volumeButton.setVisibility(GONE);
        }
    }

    /*
     * 这个地方需要重写隐藏 控制栏的方法
     */
    @Override
    public void s0() {
        // Nothing is hidden while a is 0, 7 or 8; otherwise the hiding is posted to run after the
        // current UI-thread message.
        if (a != 0
                && a != 8
                && a != 7) {
            post(new Runnable() {
                @Override
                public void run() {
                    r.setVisibility(INVISIBLE);
                    q.setVisibility(INVISIBLE);
                    k.setVisibility(INVISIBLE);
                    if (u0 != null) {
                        u0.dismiss();
                    }
                    // k0 keeps its current visibility when b is 2.
                    if (b != 2) {
                        k0.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void F0() {
        // r, q and s0 end GONE for every a; only k varies: GONE for 5, INVISIBLE for 8, VISIBLE
        // for 7, untouched otherwise.
        r.setVisibility(GONE);
        q.setVisibility(GONE);
        s0.setVisibility(GONE);
        if (a == 5) {
            k.setVisibility(View.GONE);
            s0.setVisibility(View.GONE);
        } else if (a == 8) {
            k.setVisibility(INVISIBLE);
            s0.setVisibility(View.GONE);
        } else if (a == 7) {
            k.setVisibility(View.VISIBLE);
        } else {
            s0.setVisibility(View.GONE);
        }
    }

    @Override
    public void y0() {
        super.y0();
        Log.i("JZVD", "----click blank----");
        r.setVisibility(View.GONE);
        q.setVisibility(View.GONE);
    }
}
