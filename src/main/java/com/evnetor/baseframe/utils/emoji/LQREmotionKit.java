package com.evnetor.baseframe.utils.emoji;

import android.content.Context;

/**
 * 表情工具入口：应用启动时 init 一次，保存应用 Context 供表情相关功能使用
 */
public class LQREmotionKit {

  private static Context sContext;

  public static void init(Context context) {
    sContext = context.getApplicationContext();
  }

  /**
   * Null until init has run.
   */
  public static Context getContext() {
    return sContext;
  }
}
