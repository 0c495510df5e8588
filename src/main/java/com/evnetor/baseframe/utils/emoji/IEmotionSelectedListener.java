/*
 * Receives a chosen emoji's key, or a chosen sticker's category, name and bitmap path.
 */
package com.evnetor.baseframe.utils.emoji;

/**
 * 表情选中监听
 */
public interface IEmotionSelectedListener {

  void onEmojiSelected(String key);

  void onStickerSelected(String categoryName, String stickerName, String stickerBitmapPath);
}
