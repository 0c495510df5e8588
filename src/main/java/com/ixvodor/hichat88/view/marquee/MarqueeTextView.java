/*
 * Keeps a private copy of MarqueeBean entries and an index, and shows one entry at a time.
 * showCurrent renders the current description as HTML. When there is more than one entry, it posts
 * switchTask, which advances the index and calls showCurrent again, so at most one switch is
 * pending at a time.
 */
package com.ixvodor.hichat88.view.marquee;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 单行滚动提示：逐条显示 MarqueeBean 的 description（可带 html 颜色），每条停留几秒后换下一条
 */
public class MarqueeTextView extends AppCompatTextView {
    private static final long SWITCH_TIME = 3000L;

    private final List<MarqueeBean> items = new ArrayList<>();
    private int index;

    private final Runnable switchTask = new Runnable() {
        @Override
        public void run() {
            // The index wraps to the first entry; with three entries it runs 0, 1, 2, 0.
            index = (index + 1) % items.size();
            showCurrent();
        }
    };

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // Descriptions too long for one line are cut off with an ellipsis at the end.
        setEllipsize(TextUtils.TruncateAt.END);
    }

    /**
     * 替换全部提示并从第一条开始显示
     */
    public void setTextArraysAndClickListener(List<MarqueeBean> list) {
        // The pending switch is removed first, so replacing the list never leaves a second timer
        // running.
        removeCallbacks(switchTask);
        items.clear();
        items.addAll(list);
        index = 0;
        showCurrent();
    }

    private void showCurrent() {
        if (items.isEmpty()) {
            return;
        }
        String description = items.get(index).getDescription();
        setText(description == null ? "" : Html.fromHtml(description));
        // A single entry stays on screen without rescheduling.
        if (items.size() > 1) {
            postDelayed(switchTask, SWITCH_TIME);
        }
    }

    /**
     * 停止切换并清空提示
     */
    public void releaseResources() {
        // Removing the task also stops switchTask from running against the now empty list.
        removeCallbacks(switchTask);
        items.clear();
    }
}
