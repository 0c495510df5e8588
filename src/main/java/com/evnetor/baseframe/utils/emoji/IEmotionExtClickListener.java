package com.evnetor.baseframe.utils.emoji;

import android.view.View;

/**
 * Callbacks for the settings and add-emotion actions. Each receives the view that was clicked.
 */
public interface IEmotionExtClickListener {

  /**
   * 设置事件
   *
   * @param view 点击View
   */
  void onEmotionSettingClick(View view);

  /**
   * 添加表情事件
   *
   * @param view 点击View
   */
  void onEmotionAddClick(View view);
}
