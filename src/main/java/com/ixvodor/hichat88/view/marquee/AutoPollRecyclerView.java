package com.ixvodor.hichat88.view.marquee;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that scrolls its content left by a few pixels every frame while started.
 */
public class AutoPollRecyclerView extends RecyclerView {
    private static final long TIME_AUTO_POLL = 16;
    private static final int STEP = 2;
    private boolean running;

    private final Runnable autoPollTask = new Runnable() {
        @Override
        public void run() {
            if (running) {
                scrollBy(STEP, 0);
                postDelayed(this, TIME_AUTO_POLL);
            }
        }
    };

    public AutoPollRecyclerView(Context context) {
        super(context);
    }

    /**
     * Restarts the scrolling; calling it while running does not speed it up.
     */
    public void start() {
        stop();
        running = true;
        postDelayed(autoPollTask, TIME_AUTO_POLL);
    }

    public void stop() {
        running = false;
        removeCallbacks(autoPollTask);
    }
}
