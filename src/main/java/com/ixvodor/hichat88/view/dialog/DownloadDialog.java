/*
 * Shows download progress that arrives by broadcast. A MsgReceiver filtered on SERVICE_RECEIVER
 * reads the maxSize and downloadSize extras and updates the text and the level view. The receiver
 * is created in onCreate on the first show, in onStart on later shows, and is unregistered and set
 * to null in dismiss(). setCancelableOnTouchOutside also turns on background mode, which makes
 * dismiss() show a toast.
 */
package com.ixvodor.hichat88.view.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.evnetor.baseframe.utils.ToastUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.view.HBLevelView;

import java.math.BigDecimal;

/**
 * 下载进度对话框
 */
public class DownloadDialog extends Dialog {
    /**
     * The action the download sender must put on its broadcasts for them to reach this dialog.
     */
    public static String SERVICE_RECEIVER = "com.ixvodor.hichat88.receiver";
    private MsgReceiver msgReceiver;
    private TextView tv_progress;
    private HBLevelView levelView;
    private long maxSize;
    private float downloadSize;
    private int progress;
    private boolean isBackground;
    private TextView tvTip;


    public DownloadDialog(Context context) {
        super(context, R.style.dialog_common_v);
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show onCreate has already registered the receiver, so this only runs after
        // a dismiss has set it back to null.
        if (msgReceiver == null) {
            initDate();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_version_update_progress);
        init();
        initDate();
    }

    private void init() {
        tv_progress = (TextView) findViewById(R.id.tv_progress);
        levelView = (HBLevelView) findViewById(R.id.levelView);
        tvTip = (TextView) findViewById(R.id.textView1);
    }

    private void initDate() {
        msgReceiver = new MsgReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SERVICE_RECEIVER);
        // The receiver is registered when the dialog is shown and unregistered in dismiss(), so the
        // two always come as a pair.
        getContext().registerReceiver(msgReceiver, intentFilter);

    }


    public long getMaxSize() {
        return maxSize;
    }

    public void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
    }

    public float getDownloadSize() {
        return downloadSize;
    }

    public void setDownloadSize(float downloadSize) {
        this.downloadSize = downloadSize;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(float maxSize, float downloadSize) {
        // maxSize must be nonzero: dividing by zero gives Infinity or NaN, and the BigDecimal
        // constructor rejects both with NumberFormatException.
        BigDecimal ratio = new BigDecimal(downloadSize/maxSize);
        // The ratio is rounded to one decimal, so progress moves in steps of 10; for example,
        // 37/100 gives 0.37, then 0.4, then 40.
        float roundedRatio=ratio.setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
        this.progress = (int) (roundedRatio*100);
    }

    public void setCancelableOnTouchOutside(boolean isClick) {
        isBackground = isClick;

        setCanceledOnTouchOutside(isClick);
    }

    public class MsgReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            maxSize = intent.getLongExtra("maxSize", 0);
            downloadSize = intent.getFloatExtra("downloadSize", 0);

            // downloadSize is read as a percentage. For example, maxSize 50 and downloadSize 40
            // give 50 × 0.4 = 20, shown as "20/50M".
            progress = (int) (maxSize * (downloadSize / 100));
            // If either value is zero, including a zero percentage at the start, the size-failure
            // text is shown instead of the counts.
            if (maxSize != 0 && downloadSize != 0) {
                tv_progress.setText(progress + "/" + maxSize + "M");

            } else {
                tv_progress.setText("获取文件大小失败");
            }
            levelView.setCurrentProgress(downloadSize);
            // The level view runs from 0 to 100, and downloadSize is used directly as the
            // position.
            levelView.resetLevelProgress( 0, 100,  downloadSize);
            // The fail extra turns the tip red and left-aligned. Nothing here sets it back during
            // the dialog's life.
            if (intent.getBooleanExtra("fail", false)) {
                tvTip.setTextColor(Color.RED);
                tvTip.setGravity(Gravity.LEFT);
                tvTip.setText("下载失败,请检查您的网络后再试");
            }
        }
    }

    @Override
    public void dismiss() {
        if (msgReceiver != null) {
            getContext().unregisterReceiver(msgReceiver);
            msgReceiver = null;
        }
        // The toast appears only after setCancelableOnTouchOutside(true) has been called.
        if (isBackground) {
            ToastUtil.showInfo("正在后台下载中");
        }
        super.dismiss();
    }
}
