/*
 * Puts a fixed gap below every RecyclerView item, converting it from dp to pixels once when the
 * decoration is made.
 */
package com.evnetor.baseframe.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * item底部间隔
 */
public class BaseItemBottomDecoration extends RecyclerView.ItemDecoration {

  private int bottomSpace;

  /**
   * @param bottomSpace 每个item下方的间隔，单位dp
   */
  public BaseItemBottomDecoration(int bottomSpace) {
    this.bottomSpace = UiUtil.dip2px(bottomSpace);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // Every item gets the gap, the last one included, so the list ends with this much empty space
    // below it.
    outRect.bottom = bottomSpace;
  }

}
