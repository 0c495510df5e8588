/*
 * Static shortcuts that start a Glide request using the context from UiUtil.getContext(), wrap it
 * in GlideConfing, and preset placeholder and error images. Callers pick the model type by
 * overload, then keep configuring the returned GlideConfing.
 */
package com.evnetor.baseframe.utils.imageloader;

import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.evnetor.baseframe.R;
import com.evnetor.baseframe.utils.UiUtil;
import com.bumptech.glide.request.RequestListener;

import java.io.File;

/**
 * 使用GLide加载图片
 */
public class ImageLoader {

  /**
   * 加载原图
   */
  public static GlideConfing load(String url) {
    // Unlike the other overloads, this one falls back to R.mipmap.head on error rather than the
    // placeholder image.
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(url))
        .placeholder(R.mipmap.image_place_holder)
        .error(R.mipmap.head);
  }

  /**
   * The listener is attached to the Glide request before wrapping, so it receives the outcome of
   * loading this url.
   */
  public static GlideConfing load(String url, RequestListener<Drawable> lister) {
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(url).listener(lister))
        .placeholder(R.mipmap.image_place_holder)
        .error(R.mipmap.image_place_holder);
  }

  public static GlideConfing load(File file) {
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(file))
        .placeholder(R.mipmap.image_place_holder)
        .error(R.mipmap.image_place_holder);
  }

  public static GlideConfing load(Uri uri) {
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(uri))
        .placeholder(R.mipmap.image_place_holder)
        .error(R.mipmap.image_place_holder);
  }

  /**
   * 加载原图
   */
  public static GlideConfing load(int rid) {
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(rid))
        .placeholder(R.mipmap.image_place_holder)
        .error(R.mipmap.image_place_holder);
  }

  /**
   * 加载原图
   */
  public static GlideConfing load(int rid, int errorid) {
    // errorid is used for both the placeholder and the error image, replacing the defaults the
    // other overloads use.
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(rid))
        .placeholder(errorid)
        .error(errorid);
  }

  /**
   * 加载原图
   */
  public static GlideConfing load(String url, int errorid) {
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(url))
        .placeholder(errorid)
        .error(errorid);
  }


  public static GlideConfing loadCircle(String url) {
    return new GlideConfing(GlideApp.with(UiUtil.getContext()).load(url)).setCircleTransform()
        .placeholder(R.mipmap.image_place_holder)
        .error(R.mipmap.image_place_holder);
  }
}
