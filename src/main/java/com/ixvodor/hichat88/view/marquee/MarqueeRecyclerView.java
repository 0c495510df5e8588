/*
 * Hosts an auto-scrolling RecyclerView inside a FrameLayout and runs it as a looping marquee.
 * Callers set an adapter first, then pass lists to setData, which replaces the rows and starts
 * scrolling. destroyMarquee releases the list, adapter and layout manager, and a later
 * setMarqueeAdapter rebuilds them.
 */
package com.ixvodor.hichat88.view.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evnetor.baseframe.utils.UiUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * @description: 跑马灯控件
 */
public class MarqueeRecyclerView extends FrameLayout {
    private BaseQuickAdapter marqueeAdapter;
    private LooperLayoutManager layoutManager;
    private AutoPollRecyclerView apRvView;//带自动动画的列表

    public MarqueeRecyclerView(Context context) {
        this(context, null);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context){
        layoutManager = new LooperLayoutManager();
        apRvView = new AutoPollRecyclerView(context);
        addView(apRvView);
    }

    /**
     * 对外设置跑马灯适配器
     */
    public void setMarqueeAdapter(BaseQuickAdapter adapter) {
        this.marqueeAdapter = adapter;
        // These null checks let the view be reused after destroyMarquee, which nulls these fields
        // and removes the child view.
        if (layoutManager == null) {
            layoutManager = new LooperLayoutManager();
        }
        if (apRvView == null) {
            apRvView = new AutoPollRecyclerView(getContext());
            addView(apRvView);
        }
        layoutManager.setLooperEnable(true);
        apRvView.setAdapter(marqueeAdapter);
        // The decoration is added only once, so repeated adapter changes don't stack extra gaps;
        // 10dp leads the first row and 20dp separates the rest.
        if (apRvView.getItemDecorationCount() == 0) {
            apRvView.addItemDecoration(new MarqueeDecoration(UiUtil.dip2px(10), UiUtil.dip2px(20)));
        }
        // A LooperLayoutManager must be in place, because MarqueeDecoration casts the parent's
        // layout manager to that type.
        apRvView.setLayoutManager(layoutManager);
    }

    public BaseQuickAdapter getMarqueeAdapter(){
        return marqueeAdapter;
    }

    /**
     * 设置数据，并开始滚动
     */
    public void setData(List<?> barrages) {
        // Without an adapter, the data is dropped silently and no scrolling starts.
        if (marqueeAdapter == null) {
            return;
        }
        marqueeAdapter.setNewInstance(barrages);
        // The start index is the data size minus the new list's size: with the adapter holding
        // just 5 new items, rows from 0 are refreshed with a count of 5.
        marqueeAdapter.notifyItemRangeChanged(marqueeAdapter.getData().size() - barrages.size(), marqueeAdapter.getData().size());
        //设置完数据就开始滚动
        startAnimation();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        if (apRvView != null) {
            apRvView.start();
        }
    }

    /**
     * 停止动画
     */
    public void stopAnimation() {
        if (apRvView != null) {
            apRvView.stop();
        }
    }

    public void destroyMarquee(){
        if (apRvView != null) {
            apRvView.stop();
            apRvView.setAdapter(null);
            apRvView = null;
        }
        marqueeAdapter = null;
        layoutManager = null;
        removeAllViews();
    }

}
