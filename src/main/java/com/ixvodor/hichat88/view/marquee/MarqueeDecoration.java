/*
 * Adds horizontal gaps around marquee rows so the looping list has space between items.
 * getItemOffsets casts the parent's layout manager to LooperLayoutManager, so any other layout
 * manager fails there.
 */
package com.ixvodor.hichat88.view.marquee;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * @description: 跑马灯循环滚动时，给RecyclerView的item之间增加间隔
 */
public class MarqueeDecoration extends RecyclerView.ItemDecoration {
    private int divider;//item的间隔
    private int firstDivider;//第一个item的间隔，首个左滑的item要离屏幕边缘有距离

    public MarqueeDecoration( int firstDivider, int divider) {
        this.divider = divider;
        this.firstDivider = firstDivider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        LooperLayoutManager layoutManager = (LooperLayoutManager) parent.getLayoutManager();
        int position = layoutManager.getPosition(view);
        // This case is checked first, so a one-item list lands here. That single item is pushed a
        // full screen width to the right and starts off screen; otherwise the first row gets
        // firstDivider.
        if (position == 0){
            outRect.left = layoutManager.getItemCount() == 1 ? UiUtil.getScreenWidth():firstDivider;
            outRect.right = 0;
        }else if (position == layoutManager.getItemCount() - 1){
            outRect.left = divider;
            //循环跑马灯，最后一个item的右边不需要间隔
            outRect.right = 0;
        }else {
            // Two neighbouring middle rows sit 2 × divider apart, e.g. 40dp for a 20dp divider.
            outRect.left = divider;
            outRect.right = divider;
        }
    }
}
