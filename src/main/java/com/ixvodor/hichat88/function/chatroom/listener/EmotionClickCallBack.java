/*
 * Receives picks from the emoticon panel: a chosen emoticon, a chosen picture, or a request to
 * open picture editing.
 */
package com.ixvodor.hichat88.function.chatroom.listener;

import com.ixvodor.hichat88.bean.emoji.Emoticon;
import com.ixvodor.hichat88.bean.msg.LocalFile;

public interface EmotionClickCallBack {

    void onPickEmotion (Emoticon emoticon);

    void onPickPic (LocalFile pictureInfo);

    void turnPicEditActivity();
}
