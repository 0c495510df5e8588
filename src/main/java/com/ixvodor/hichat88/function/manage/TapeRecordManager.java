/*
 * Records voice messages to .m4a files and plays them back, using one MediaRecorder and one
 * MediaPlayer held by a lazily created singleton. startRecord begins a recording, and stopRecord
 * or cancelRecord must follow to stop and release it. stopRecord hands the path to a listener only
 * when the recorder stopped cleanly; otherwise the file is deleted. Starting a recording stops any
 * playback, and tapping a clip that is already playing stops it instead. Public methods are
 * synchronized on the instance, and flushAndRelease is volatile so other threads can poll whether
 * the file is complete.
 */
package com.ixvodor.hichat88.function.manage;

import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.text.TextUtils;

import com.evnetor.baseframe.utils.LogUtil;
import com.evnetor.baseframe.utils.UiUtil;
import com.evnetor.baseframe.utils.lqb.LQBFileUtil;
import com.ixvodor.hichat88.function.chatroom.view.RecordAnimationContainer;

import java.io.File;

/**
 * 语音留言的录制与播放
 */
public class TapeRecordManager {

    private static volatile TapeRecordManager instance;

    private MediaRecorder recorder;
    private String recordPath;
    //录音器是否已停止并释放（录音文件可读）
    private volatile boolean flushAndRelease = true;

    private MediaPlayer player;
    private String playingFileName;
    private RecordAnimationContainer playingAnimator;

    public static TapeRecordManager getInstance() {
        if (instance == null) {
            synchronized (TapeRecordManager.class) {
                if (instance == null) {
                    instance = new TapeRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * 开始录音，录到语音目录下
     */
    public synchronized void startRecord() {
        // Releases any earlier recorder and stops playback first, so a leftover recorder or
        // playing clip does not keep running alongside the new recording.
        releaseRecorder();
        playEndOrFail();
        String dir = LQBFileUtil.getSDTapeRecordPath(UiUtil.getContext());
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        recordPath = new File(dirFile, "voice_" + System.currentTimeMillis() + ".m4a").getPath();
        // Set to false before the recorder exists, so readers see the file as unfinished;
        // releaseRecorder sets it back to true on stop, cancel or failure.
        flushAndRelease = false;
        recorder = new MediaRecorder();
        try {
            // MediaRecorder needs this order: source, then output format, then encoder, rate, bit
            // rate and file, then prepare and start. Here it records 16 kHz AAC at 32 kbps.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setAudioSamplingRate(16000);
            recorder.setAudioEncodingBitRate(32000);
            recorder.setOutputFile(recordPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            LogUtil.e("录音启动失败：" + e.getMessage());
            releaseRecorder();
            deleteRecordFile();
        }
    }

    /**
     * 停止录音，录音文件写完后回调文件路径
     */
    public synchronized void stopRecord(onVoiceListener listener) {
        if (recorder == null) {
            return;
        }
        boolean stopped = stopRecorder();
        if (stopped) {
            listener.stop(recordPath);
        } else {
            // A failed stop leaves no usable audio, so the file is deleted and the listener is not
            // called.
            deleteRecordFile();
        }
    }

    /**
     * 取消录音并删除文件
     */
    public synchronized void cancelRecord() {
        if (recorder == null) {
            return;
        }
        stopRecorder();
        deleteRecordFile();
    }

    /**
     * 录音器已停止并释放，录音文件可以读取
     */
    public boolean getFlushAndRelease() {
        return flushAndRelease;
    }

    private boolean stopRecorder() {
        boolean stopped = true;
        try {
            // stop throws a RuntimeException when nothing valid was recorded; the recorder is
            // still released either way.
            recorder.stop();
        } catch (RuntimeException e) {
            //录音时间过短等情况下没有有效数据
            LogUtil.e("录音停止失败：" + e.getMessage());
            stopped = false;
        }
        releaseRecorder();
        return stopped;
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        flushAndRelease = true;
    }

    private void deleteRecordFile() {
        if (!TextUtils.isEmpty(recordPath)) {
            new File(recordPath).delete();
        }
    }

    /**
     * 播放语音消息；再次点击正在播放的语音则停止
     */
    public synchronized void checkAndPlayRecord(RecordAnimationContainer animator, String clickFileName, String localPath,
                                                MediaPlayer.OnCompletionListener completionListener,
                                                MediaPlayer.OnErrorListener errorListener) {
        // Worked out before playEndOrFail, which clears player and playingFileName, so tapping the
        // clip that is playing only stops it.
        boolean sameRecord = player != null && TextUtils.equals(playingFileName, clickFileName);
        playEndOrFail();
        if (sameRecord || TextUtils.isEmpty(localPath)) {
            return;
        }
        player = new MediaPlayer();
        player.setOnCompletionListener(completionListener);
        player.setOnErrorListener(errorListener);
        try {
            player.setDataSource(localPath);
            player.prepare();
            player.start();
        } catch (Exception e) {
            LogUtil.e("语音播放失败：" + e.getMessage());
            playEndOrFail();
            return;
        }
        playingFileName = clickFileName;
        playingAnimator = animator;
        if (animator != null) {
            UiUtil.runInMainThread(animator::start);
        }
    }

    /**
     * 播放结束或失败：释放播放器，停止动画
     */
    public synchronized void playEndOrFail() {
        if (player != null) {
            try {
                // stop throws IllegalStateException when the player is not in a playable state,
                // for example after an error; catching it lets release still run.
                player.stop();
            } catch (IllegalStateException e) {
                LogUtil.e("语音停止失败：" + e.getMessage());
            }
            player.release();
            player = null;
        }
        playingFileName = null;
        if (playingAnimator != null) {
            // The field is cleared before stop is posted to the main thread, so the posted task
            // keeps this animator even if a new clip sets another.
            RecordAnimationContainer animator = playingAnimator;
            playingAnimator = null;
            UiUtil.runInMainThread(animator::stop);
        }
    }

    public interface onVoiceListener {
        void stop(String path);
    }
}
