/*
 * Sets horizontal gaps for a gallery-style RecyclerView row. The first and last items get their
 * own outer margins, and every item between them gets space on both sides.
 */
package com.evnetor.baseframe.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * 画廊间隔
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

  public int space = UiUtil.dip2px(22);

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int count = parent.getAdapter().getItemCount();
    // With zero or one item, the rect is left as it is. With three items, positions 0, 1 and 2
    // take the first, middle and last branches.
    if (count > 1) {
      if (position == 0) {
        outRect.left = UiUtil.dip2px(22);
        outRect.right = space;
      } else if (position == count - 1) {
        outRect.left = space;
        outRect.right = UiUtil.dip2px(20);
      } else {
        outRect.left = space;
        outRect.right = space;
      }
    }
  }

}
