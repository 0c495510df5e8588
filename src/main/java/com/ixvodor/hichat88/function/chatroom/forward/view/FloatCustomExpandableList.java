package com.ixvodor.hichat88.function.chatroom.forward.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * ExpandableListView that can keep a header floating at its top: while the group at the top of
 * the list is expanded, the header view set by setHeaderView is drawn over it and filled by the
 * adapter through HeaderAdapter. Without a header view it is a plain ExpandableListView.
 */
public class FloatCustomExpandableList extends ExpandableListView implements AbsListView.OnScrollListener {
    private View mHeaderView;
    private boolean mHeaderVisible;

    public FloatCustomExpandableList(Context context) {
        super(context);
        super.setOnScrollListener(this);
    }

    public FloatCustomExpandableList(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(this);
    }

    public FloatCustomExpandableList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(this);
    }

    /**
     * Null removes the floating header.
     */
    public void setHeaderView(View headerView) {
        mHeaderView = headerView;
        if (headerView != null) {
            headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderVisible = false;
        requestLayout();
    }

    /**
     * Fills the floating header again, e.g. after the adapter's data changed.
     */
    public void refreshHeader() {
        configureHeaderView(getFirstVisiblePosition());
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        configureHeaderView(getFirstVisiblePosition());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderVisible) {
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    private void configureHeaderView(int firstVisiblePosition) {
        mHeaderVisible = false;
        if (mHeaderView == null || !(getExpandableListAdapter() instanceof HeaderAdapter)) {
            return;
        }
        int groupPosition = getPackedPositionGroup(getExpandableListPosition(firstVisiblePosition));
        if (groupPosition < 0 || !isGroupExpanded(groupPosition)) {
            return;
        }
        ((HeaderAdapter) getExpandableListAdapter()).configureHeader(mHeaderView, groupPosition);
        // Measured after the adapter filled it, since the content decides its height.
        mHeaderView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        mHeaderVisible = true;
    }

    /**
     * Implemented by an adapter that fills the floating header for a group.
     */
    public interface HeaderAdapter {
        void configureHeader(View headerView, int groupPosition);
    }
}
