package com.evnetor.baseframe.utils.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evnetor.baseframe.utils.UiUtil;

/**
 * 四周等距间隔
 */
public class BaseDecoration extends RecyclerView.ItemDecoration {

  private int space;

  /**
   * @param space 每个item四周的间隔，单位dp
   */
  public BaseDecoration(int space) {
    this.space = UiUtil.dip2px(space);
  }

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                             @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    // Every side of every item gets the same inset, so two neighbours sit 2 * space apart.
    outRect.set(space, space, space, space);
  }

}
