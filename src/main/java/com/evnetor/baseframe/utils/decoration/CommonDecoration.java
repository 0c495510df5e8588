package com.evnetor.baseframe.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * 网格item之间的间隔（外边缘不留间隔）
 */
public class CommonDecoration extends RecyclerView.ItemDecoration {

  private int space;

  /**
   * @param space item之间的间隔，单位dp
   */
  public CommonDecoration(int space) {
    this.space = UiUtil.dip2px(space);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // Gaps go only between items: each column gives up an equal share of the gaps of its row, so
    // all cells stay the same width. Rows after the first are pushed down by space. Other layout
    // managers count as one column.
    int spanCount = parent.getLayoutManager() instanceof GridLayoutManager
        ? ((GridLayoutManager) parent.getLayoutManager()).getSpanCount() : 1;
    int position = parent.getChildAdapterPosition(view);
    int column = position % spanCount;
    outRect.left = column * space / spanCount;
    outRect.right = space - (column + 1) * space / spanCount;
    outRect.top = position >= spanCount ? space : 0;
  }

}
