/*
 * Callback base whose start and success hooks do nothing; onError logs the message unless it is
 * overridden.
 */
package com.ixvodor.hichat88.function.util;

import com.evnetor.baseframe.utils.LogUtil;

import java.io.File;

/**
 * ImgUtil.compress 的回调，在主线程回调；按需重写
 */
public class LubanCallBack {

    public void onStart() {
    }

    public void onSuccess(File file) {
    }

    public void onError(Throwable e) {
        LogUtil.e("图片压缩失败：" + e.getMessage());
    }
}
