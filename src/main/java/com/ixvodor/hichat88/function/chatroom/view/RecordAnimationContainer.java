/*
 * Pairs a voice-record play button with its frame animation so both switch together between
 * playing and stopped. Either part may be null, and a null part is then skipped; the setters
 * replace either part.
 */
package com.ixvodor.hichat88.function.chatroom.view;

import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.ixvodor.hichat88.R;

public class RecordAnimationContainer {
    private ImageView playBtn;
    private AnimationDrawable animationDrawable;

    public RecordAnimationContainer(ImageView playBtn, AnimationDrawable animationDrawable) {
        this.playBtn = playBtn;
        this.animationDrawable = animationDrawable;
    }

    public ImageView getPlayBtn() {
        return playBtn;
    }

    public void setPlayBtn(ImageView playBtn) {
        this.playBtn = playBtn;
    }

    public AnimationDrawable getAnimationDrawable() {
        return animationDrawable;
    }

    public void setAnimationDrawable(AnimationDrawable animationDrawable) {
        this.animationDrawable = animationDrawable;
    }

    public void start() {
        if (null != animationDrawable) {
            animationDrawable.start();
        }
        if (null != playBtn) {
            playBtn.setImageResource(R.drawable.replay_record_playing);
        }
    }

    /**
     * Besides stopping, it rewinds the animation to frame 0, so the stopped view and the next
     * start both begin from the first frame.
     */
    public void stop() {
        if(null != animationDrawable){
            animationDrawable.stop();
            animationDrawable.selectDrawable(0);
        }
        if(null != playBtn){
            playBtn.setImageResource(R.drawable.replay_record_stop);
        }
    }
}
