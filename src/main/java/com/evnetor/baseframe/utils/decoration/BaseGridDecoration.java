/*
 * Gives every RecyclerView item the same padding on all four sides: the constructor converts two
 * dp values to pixels once, and getItemOffsets copies them into each item's offset rect.
 */
package com.evnetor.baseframe.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * GridView间隔
 */
public class BaseGridDecoration extends RecyclerView.ItemDecoration {

  private int space;
  private int leftSpace;

  /**
   * A GridView间隔
   * @param space 上下间隔
   * @param leftSpace 左右间隔
   */
  public BaseGridDecoration(int space, int leftSpace) {
    // Converted once here so getItemOffsets, which runs for each item during layout, does no
    // conversion work.
    this.space = UiUtil.dip2px(space);
    this.leftSpace = UiUtil.dip2px(leftSpace);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    outRect.left = leftSpace;
    outRect.top = space;
    outRect.right = leftSpace;
    outRect.bottom = space;
  }

}
