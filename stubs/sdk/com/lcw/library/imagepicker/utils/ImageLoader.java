// Stand-in for ImagePicker (com.lcw.library:imagepicker), which no Maven registry here serves:
// the image loader the app hands to the picker (function/util/AlbumGlideLoader); the picker's
// grid draws each thumbnail through it.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String imagePath);
}
