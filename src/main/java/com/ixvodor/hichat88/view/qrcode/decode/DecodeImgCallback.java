/*
 * Receives the outcome of decoding an image: a ZXing Result on success, nothing on failure.
 */
package com.ixvodor.hichat88.view.qrcode.decode;

import com.google.zxing.Result;

public interface DecodeImgCallback {
    /**
     * 图片解码成功
     */
    void onImageDecodeSuccess(Result result);

    /**
     * 图片解码失败
     */
    void onImageDecodeFailed();
}
