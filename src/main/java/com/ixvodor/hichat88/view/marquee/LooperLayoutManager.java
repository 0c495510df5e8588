/*
 * Positions items in a single row starting at x = 0, each at top 0 with its own measured size.
 * onLayoutChildren fills the visible width once. Each later scrollHorizontallyBy call lets fill
 * attach at most one new item on the leading edge and decide how far the row may move. It then
 * shifts all children and recycles those that left on the other side. With looperEnable, the
 * position after the last item wraps to 0 and the one before 0 wraps to the last, so scrolling
 * never reaches an end.
 */
package com.ixvodor.hichat88.view.marquee;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal layout manager for the marquee. With looping enabled, the first item follows the
 * last one again, so the row can scroll left forever.
 */
public class LooperLayoutManager extends RecyclerView.LayoutManager {
    /**
     * This flag is read on every scroll, so a change takes effect at the next scroll step.
     */
    private boolean looperEnable = true;

    public void setLooperEnable(boolean looperEnable) {
        this.looperEnable = looperEnable;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Items wrap their content, so widths can differ and each item is measured on its own.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    /**
     * Lays items out left to right until the row is filled.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Nothing is laid out when the adapter is empty, and the pre-layout pass of item
        // animations is skipped.
        if (getItemCount() <= 0 || state.isPreLayout()) {
            return;
        }
        // All current views go to scrap first, so the row is rebuilt from position 0 on each
        // layout.
        detachAndScrapAttachedViews(recycler);
        int right = 0;
        // The loop stops after the first item whose right edge passes the width. For example, with
        // width 1080 and items 400 wide, items are placed at 0, 400 and 800, and the third ends at
        // 1200, so three items are added.
        for (int i = 0; i < getItemCount() && right <= getWidth(); i++) {
            View itemView = recycler.getViewForPosition(i);
            addView(itemView);
            measureChildWithMargins(itemView, 0, 0);
            int width = getDecoratedMeasuredWidth(itemView);
            int height = getDecoratedMeasuredHeight(itemView);
            layoutDecorated(itemView, right, 0, right + width, height);
            right += width;
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int travel = fill(dx, recycler);
        if (travel == 0) {
            return 0;
        }
        // A positive travel moves every child left by that many pixels.
        offsetChildrenHorizontal(-travel);
        // Recycling runs after the shift, because only the new positions show which views are off
        // screen.
        recycleHiddenViews(dx, recycler);
        // Returning less than dx, or 0, tells RecyclerView that the scroll reached an end.
        return travel;
    }

    /**
     * Adds the item that is about to scroll in at the leading edge. Without looping, the scroll
     * stops at either end of the data.
     */
    private int fill(int dx, RecyclerView.Recycler recycler) {
        if (getChildCount() == 0) {
            return 0;
        }
        if (dx > 0) {
            View lastView = getChildAt(getChildCount() - 1);
            int lastPosition = getPosition(lastView);
            int lastRight = getDecoratedRight(lastView);
            // A new item is needed only when the last item's right edge would fall inside the
            // width after this step.
            if (lastRight - dx < getWidth()) {
                int nextPosition;
                if (lastPosition == getItemCount() - 1) {
                    if (!looperEnable) {
                        // Without looping, the row may move only until the last item's right edge
                        // meets the width. For example, dx 30, lastRight 1100 and width 1080 give
                        // min(30, 20) = 20, and the max keeps the result from going negative.
                        return Math.max(0, Math.min(dx, lastRight - getWidth()));
                    }
                    nextPosition = 0;
                } else {
                    nextPosition = lastPosition + 1;
                }
                View nextView = recycler.getViewForPosition(nextPosition);
                addView(nextView);
                measureChildWithMargins(nextView, 0, 0);
                // The new item starts exactly at the previous last item's right edge.
                layoutDecorated(nextView, lastRight, 0, lastRight + getDecoratedMeasuredWidth(nextView),
                        getDecoratedMeasuredHeight(nextView));
            }
        } else {
            View firstView = getChildAt(0);
            int firstPosition = getPosition(firstView);
            int firstLeft = getDecoratedLeft(firstView);
            // This is the mirror case for scrolling right. dx is negative, so firstLeft - dx is
            // where the first item's left edge would land.
            if (firstLeft - dx > 0) {
                int prevPosition;
                if (firstPosition == 0) {
                    if (!looperEnable) {
                        // For example, dx -30 and firstLeft -10 give max(-30, -10) = -10, so the
                        // first item stops at x = 0; the min keeps the result at or below 0.
                        return Math.min(0, Math.max(dx, firstLeft));
                    }
                    prevPosition = getItemCount() - 1;
                } else {
                    prevPosition = firstPosition - 1;
                }
                View prevView = recycler.getViewForPosition(prevPosition);
                // The view is added at index 0 so the child order keeps matching left-to-right,
                // which getChildAt(0) and the last child rely on.
                addView(prevView, 0);
                measureChildWithMargins(prevView, 0, 0);
                layoutDecorated(prevView, firstLeft - getDecoratedMeasuredWidth(prevView), 0, firstLeft,
                        getDecoratedMeasuredHeight(prevView));
            }
        }
        // When no item was missing, or one has just been added, the full requested distance is
        // consumed.
        return dx;
    }

    /**
     * Recycles the items that have left the row on the trailing side.
     */
    private void recycleHiddenViews(int dx, RecyclerView.Recycler recycler) {
        // The loop walks from the end so that removing a child does not shift the indexes still to
        // be visited.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child == null) {
                continue;
            }
            // Moving left recycles only views fully past the left edge; moving right recycles only
            // views fully past the right edge.
            if (dx > 0 && getDecoratedRight(child) < 0) {
                removeAndRecycleView(child, recycler);
            } else if (dx < 0 && getDecoratedLeft(child) > getWidth()) {
                removeAndRecycleView(child, recycler);
            }
        }
    }
}
