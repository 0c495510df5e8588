package com.ixvodor.hichat88.function.conversation.friends.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvodor.hichat88.bean.FriendInfo;

import java.util.List;

/**
 * Letter section titles for the friend list: a title bar above the first friend of each tag
 * (FriendInfo.getTag), and the current section's title pinned to the top, pushed up by the next
 * one. Rows past the end of the list (the adapter's footer) get no title.
 */
public class TitleItemDecoration extends RecyclerView.ItemDecoration {

    private static final int TITLE_BG_COLOR = Color.parseColor("#F2F2F2");
    private static final int TITLE_TEXT_COLOR = Color.parseColor("#999999");

    private final List<FriendInfo> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;
    private final Rect mTextBounds = new Rect();
    private OnTitleChangeListener mListener;
    private String mLastTitle;

    public interface OnTitleChangeListener {
        void onTitleChange(String text);
    }

    /**
     * The list is read on every draw, so the caller changes it in place.
     */
    public TitleItemDecoration(Context context, List<FriendInfo> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (28 * density);
        mPaddingLeft = (int) (16 * density);
        mBgPaint.setColor(TITLE_BG_COLOR);
        mTextPaint.setColor(TITLE_TEXT_COLOR);
        mTextPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Told the title of the section at the top of the list whenever it changes.
     */
    public void setListener(OnTitleChangeListener listener) {
        mListener = listener;
    }

    private String tagAt(int position) {
        if (position < 0 || position >= mDatas.size()) {
            return null;
        }
        return mDatas.get(position).getTag();
    }

    private boolean startsSection(int position) {
        String tag = tagAt(position);
        return !TextUtils.isEmpty(tag) && (position == 0 || !tag.equals(tagAt(position - 1)));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, startsSection(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (startsSection(position)) {
                int bottom = child.getTop() - ((RecyclerView.LayoutParams) child.getLayoutParams()).topMargin;
                drawTitle(c, left, right, bottom - mTitleHeight, tagAt(position));
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        View first = parent.getChildAt(0);
        int position = parent.getChildAdapterPosition(first);
        String tag = tagAt(position);
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        int top = parent.getPaddingTop();
        // The next section's title pushes the pinned one up as it arrives.
        if (startsSection(position + 1) && first.getBottom() < top + mTitleHeight) {
            top = first.getBottom() - mTitleHeight;
        }
        drawTitle(c, parent.getPaddingLeft(), parent.getWidth() - parent.getPaddingRight(), top, tag);
        if (!tag.equals(mLastTitle)) {
            mLastTitle = tag;
            if (mListener != null) {
                mListener.onTitleChange(tag);
            }
        }
    }

    private void drawTitle(Canvas c, int left, int right, int top, String title) {
        c.drawRect(left, top, right, top + mTitleHeight, mBgPaint);
        mTextPaint.getTextBounds(title, 0, title.length(), mTextBounds);
        c.drawText(title, left + mPaddingLeft, top + mTitleHeight / 2f + mTextBounds.height() / 2f, mTextPaint);
    }
}
