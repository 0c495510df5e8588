/*
 * Works as a hold-to-talk button. A press starts a recording through TapeRecordManager and shows a
 * dialog, a drag of more than 25 pixels up or down switches the dialog's hint, and a release
 * either sends or cancels. A send stops the recorder, waits in a background task until the
 * recorder reports it is flushed and released, then passes the file's name, size, path and
 * duration to FileCreatedCallBack. After 60 seconds, a delayed runnable or a check on moves forces
 * a synthetic release. The fields isRecording, startRecordTime, endRecordTime and mPosY carry
 * state between these steps, and every touch is refused while a voice call runs.
 */
package com.ixvodor.hichat88.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.OnRxJavaProcessListener;
import com.evnetor.baseframe.utils.RxJavaObserver;
import com.evnetor.baseframe.utils.RxJavaScheduler;
import com.evnetor.baseframe.utils.ToastUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.ixvodor.hichat88.R;
import com.ixvodor.hichat88.function.chatroom.voicecall.VoiceCallManager;
import com.ixvodor.hichat88.function.manage.TapeRecordManager;

import io.reactivex.ObservableEmitter;

import java.io.File;

public class MicTextView extends AppCompatTextView {
    private Dialog mRecordDialog;
    private long startRecordTime;
    /**
     * Zero until the first release, so the first press always passes the 250 ms check in
     * onStartRecord.
     */
    private long endRecordTime;
    /**
     * Set on press and cleared on release, so one gesture starts and ends at most one recording,
     * and the timed finish can tell whether a recording is still open.
     */
    private boolean isRecording = false;
    /**
     * Used three ways: as the delay of the automatic finish, in the move-time backup check, and as
     * the cap on the reported duration.
     */
    private final int MAX_VOICE_RECORD_SECOND = 60;
    private View recordDialogView;

    public MicTextView(Context context) {
        super(context);
    }

    public MicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MicTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Feeds a synthetic ACTION_UP at the last known finger position back through onTouchEvent, so
     * a forced finish is judged like a real release. If the finger was last more than 25 above the
     * press point, the recording is cancelled; otherwise it is sent. The event comes from the
     * obtain pool, so it is recycled after use.
     */
    public void sendFinshRecordingEven()
    {
        MotionEvent motionEvent = MotionEvent
                .obtain(SystemClock.uptimeMillis(),
                        SystemClock.uptimeMillis(),
                        MotionEvent.ACTION_UP, lastX, lastY, 0);
        onTouchEvent(motionEvent);
        motionEvent.recycle();
    }
    /**
     * Set on ACTION_DOWN and ACTION_MOVE, so a forced finish with no prior move uses the press position.
     */
    float lastX, lastY;
    float mPosY;
    private Runnable mAutoFinishRunnable;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the down event means the rest of the gesture is not delivered to this
        // view, so no recording state changes during a voice call.
        if (VoiceCallManager.get().isRunning()) {
            ToastUtil.showInfo("语音通话中无法发送语音留言");
            return false;
        }
        // mPosY keeps the press position, so the checks below compare Y against it. A release more
        // than 25 above it cancels (1); any other release sends (2).
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPosY = event.getY();
                lastX = event.getX();
                lastY = mPosY;
                setBackgroundResource(R.drawable.btn_bg_record_voice1);
                setTextColor(Color.parseColor("#acacac"));
                setText("松开结束");

                if (!isRecording) {
                    isRecording = true;
                    onStartRecord();
                }
                break;
            case MotionEvent.ACTION_UP:
                setBackgroundResource(R.drawable.btn_bg_record_voice2);
                setTextColor(Color.parseColor("#3d3e4c"));
                setText("长按录音");
                if (isRecording) {
                    isRecording = false;
                    // Example: for a press at Y=100, a release at 160 or at 110 sends, while a
                    // release at 60 (40 above) cancels.
                    if (event.getY() - mPosY > 0 && Math.abs(event.getY() - mPosY) > 25) {
                        Log.e("888999888999", getY() + "---向下---" + event.getY());
                        onEndRecord(2);
                    } else if (event.getY() - mPosY < 0 && Math.abs(event.getY() - mPosY) > 25) {
                        Log.e("888999888999", getY() + "---向上---" + event.getY());
                        onEndRecord(1);
                    } else {
                        onEndRecord(2);
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                lastY = event.getY();
                Log.e("888999888999", event.getY() + "------" + mPosY);
                // A drag of more than 25 pixels down shows state 2 in the dialog, and the same
                // distance up shows state 1. Within that band nothing is updated, so the dialog
                // keeps its last hint.
                if (event.getY() - mPosY > 0 && Math.abs(event.getY() - mPosY) > 25) {
                    Log.e("777788889999", getY() + "---下---" + event.getY());
                    onFingerMove(2);
                    // Backup for the delayed 60-second finish. Only this view's pending finish is
                    // removed from UiUtil's handler.
                    if (isRecording && System.currentTimeMillis() - startRecordTime > MAX_VOICE_RECORD_SECOND * 1000) {
                        UiUtil.getHandler().removeCallbacks(mAutoFinishRunnable);
                        sendFinshRecordingEven();
                    }
                } else if (event.getY() - mPosY < 0 && Math.abs(event.getY() - mPosY) > 25) {
                    Log.e("777788889999", getY() + "---上---" + event.getY());
                    onFingerMove(1);
                    if (isRecording && System.currentTimeMillis() - startRecordTime > MAX_VOICE_RECORD_SECOND * 1000) {
                        UiUtil.getHandler().removeCallbacks(mAutoFinishRunnable);
                        sendFinshRecordingEven();
                    }
                }
                break;
            default:
                LogUtil.d("按压中：" + event.getAction());
                break;
        }
        return true;
    }


    /**
     * Builds a new dialog on each call and keeps it in mRecordDialog and recordDialogView for
     * later updates. The dialog ignores touches outside itself, and the frame animation in
     * iv_anim_record is started when one is present.
     */
    public void showRecordDialog() {
        recordDialogView = UiUtil.inflate(R.layout.dialog_record_1);
        mRecordDialog = new Dialog(getContext(), R.style.dialog_common);
        mRecordDialog.setContentView(recordDialogView);
        mRecordDialog.setCanceledOnTouchOutside(false);
        ImageView iv = (ImageView) recordDialogView.findViewById(R.id.iv_anim_record);
        AnimationDrawable animDrawable = (AnimationDrawable) iv.getDrawable();
        if (animDrawable != null) {
            animDrawable.start();
        }
        mRecordDialog.show();
    }

   /**
    * Does nothing before the first dialog exists. State 2 shows rl_down with the slide-up hint,
    * state 1 shows rl_up with the release-to-cancel hint, and any other value leaves the dialog as
    * it is.
    */
   public void updateRecordDialog(int fingerState) {
        if (mRecordDialog != null && recordDialogView !=null) {
            RelativeLayout rl_down = (RelativeLayout) recordDialogView.findViewById(R.id.rl_down);
            RelativeLayout rl_up = (RelativeLayout) recordDialogView.findViewById(R.id.rl_up);
            TextView tv_dialog_content = (TextView) recordDialogView.findViewById(R.id.tv_dialog_content);
            if (fingerState == 2) {
                rl_down.setVisibility(View.VISIBLE);
                rl_up.setVisibility(View.GONE);
                tv_dialog_content.setTextColor(Color.parseColor("#3d3e4c"));
                tv_dialog_content.setText(" 手指上滑，取消发送");

            } else if (fingerState == 1) {
                rl_down.setVisibility(View.GONE);
                rl_up.setVisibility(View.VISIBLE);
                tv_dialog_content.setTextColor(Color.parseColor("#3d3e4c"));
                tv_dialog_content.setText(" 松开手指，取消发送");
            }
        }
    }

    public void dismissRecordDialog() {
        if (mRecordDialog != null) {
            mRecordDialog.dismiss();
        }
    }

    /**
     * The start time is stored before the check, so the check compares against the previous
     * release. Example: with the last release at 10,000 ms, a press at 10,200 ms gives 200 < 250,
     * so only a toast appears, with no dialog, no recording and no timer.
     */
    public void onStartRecord() {
        startRecordTime = System.currentTimeMillis();
        if (startRecordTime - endRecordTime < 250) {
            ToastUtil.showInfo("操作过快，请稍等");
            return;
        }
        showRecordDialog();
        TapeRecordManager.getInstance().startRecord();
        UiUtil.postDelayed(mAutoFinishRunnable = new Runnable() {
            @Override
            public void run() {
                if(isRecording && isAttachedToWindow()){
                    sendFinshRecordingEven();
                }
            }
        },MAX_VOICE_RECORD_SECOND * 1000);
    }

    public void onFingerMove(int fingerState) {
        updateRecordDialog(fingerState);
    }

    void onEndRecord(int fingerState) {
        // Removing the timer first keeps it from firing a second finish for this recording. The
        // end time stored next is what the following press measures its 250 ms gap against.
        UiUtil.getHandler().removeCallbacks(mAutoFinishRunnable);
        endRecordTime = System.currentTimeMillis();
        dismissRecordDialog();
        if (fingerState == 2) {//录音停止并回调发送
            if (endRecordTime - startRecordTime < 1000) {
                ToastUtil.showInfo("录音时间太短");
                TapeRecordManager.getInstance().cancelRecord();
            } else {
                TapeRecordManager.getInstance().stopRecord(new TapeRecordManager.onVoiceListener() {
                    @Override
                    public void stop(final String path) {
                        long endTime = System.currentTimeMillis();
                        // Measured when the recorder calls back, in whole seconds plus 1. For
                        // example, 2,300 ms gives 2 + 1 = 3, 5,000 ms gives 6, and 61,500 ms gives
                        // 62, which is capped to 60 when reported.
                        final int voiceDuration=(int) (endTime - startRecordTime)/1000 + 1;

                        RxJavaScheduler.execute(new OnRxJavaProcessListener() {
                            @Override
                            public void process(ObservableEmitter<Object> emitter) {
                                // Polls getFlushAndRelease with no sleep or timeout until it
                                // returns true, keeping the thread that runs it busy until the
                                // recorder reports the file flushed and released.
                                boolean flag=true;
                                while (flag){
                                    if (!TapeRecordManager.getInstance().getFlushAndRelease()) {
                                        LogUtil.d("mira--:占用中");
                                    } else {
                                        LogUtil.d("mira--:未被占用");
                                        flag=false;
                                    }
                                }
                            }
                        }, new RxJavaObserver<Object>() {
                            @Override
                            public void onComplete() {
                                File file = new File(path);
                                // With no FileCreatedCallBack set, the recording is finished but
                                // never reported.
                                if (fileCreatedCallBack != null) {
                                    fileCreatedCallBack.sendRecordFile(file.getName(), file.length(), file.getPath(),voiceDuration > MAX_VOICE_RECORD_SECOND?MAX_VOICE_RECORD_SECOND:voiceDuration);
                                }
                            }
                        });
                    }
                });
            }
        } else {//取消录音
            TapeRecordManager.getInstance().cancelRecord();
        }
    }


    private FileCreatedCallBack fileCreatedCallBack;

    public void setFileCreatedCallBack(FileCreatedCallBack outside) {
        this.fileCreatedCallBack = outside;
    }

    public interface FileCreatedCallBack {
        void sendRecordFile(String name, long size, String path, int duration);
    }


}
