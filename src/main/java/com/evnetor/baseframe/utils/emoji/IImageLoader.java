package com.evnetor.baseframe.utils.emoji;

import android.content.Context;
import android.widget.ImageView;

/**
 * 图片加载回调
 *
 */
public interface IImageLoader {
  /**
   * 加载表情
   * @param context 上下文
   * @param model 源地址
   * @param imageView 要渲染到的ImageView
   */
  void displayImage(Context context, String model, ImageView imageView);
}
