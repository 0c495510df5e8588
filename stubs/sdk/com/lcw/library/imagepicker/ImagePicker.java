// Stand-in for ImagePicker (com.lcw.library:imagepicker, the fork the app uses, with
// setCropImage(int), setOpenCamera and setOnlyOneVideo), which no Maven registry here serves.
// Only the builder calls the app makes. start() opens activity.ImagePickerActivity, which lists the
// device's images and videos from MediaStore (or takes a photo with the camera app) and returns the
// chosen file paths to onActivityResult as the string list extra "selectItems". Cropping is not
// done: a picked image comes back as it is.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.activity.ImagePickerActivity;
import com.lcw.library.imagepicker.utils.ImageLoader;

import java.util.ArrayList;

public class ImagePicker {

    /** Result extra: ArrayList<String> of the chosen file paths. */
    public static final String EXTRA_SELECT_IMAGES = "selectItems";

    private static volatile ImagePicker instance;

    String title = "";
    boolean showCamera;
    boolean showImage = true;
    boolean showVideo = true;
    boolean filterGif;
    boolean singleType;
    boolean onlyOneVideo;
    boolean openCamera;
    int maxCount = 1;
    ArrayList<String> imagePaths = new ArrayList<>();
    ImageLoader imageLoader;

    public static ImagePicker getInstance() {
        if (instance == null) {
            synchronized (ImagePicker.class) {
                if (instance == null) {
                    instance = new ImagePicker();
                }
            }
        }
        return instance;
    }

    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Accepted for the callers; this stand-in does not crop. */
    public ImagePicker setCropImage(boolean cropImage) {
        return this;
    }

    /** Accepted for the callers; this stand-in does not crop. */
    public ImagePicker setCropImage(int cropType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    public ImagePicker showCamera(boolean showCamera) {
        this.showCamera = showCamera;
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    public ImagePicker filterGif(boolean filterGif) {
        this.filterGif = filterGif;
        return this;
    }

    /** Pictures and videos cannot be chosen together. */
    public ImagePicker setSingleType(boolean singleType) {
        this.singleType = singleType;
        return this;
    }

    /** At most one video may be chosen. */
    public ImagePicker setOnlyOneVideo(boolean onlyOneVideo) {
        this.onlyOneVideo = onlyOneVideo;
        return this;
    }

    /** Goes straight to the camera instead of the album. */
    public ImagePicker setOpenCamera(boolean openCamera) {
        this.openCamera = openCamera;
        return this;
    }

    /** Paths shown as already chosen. */
    public ImagePicker setImagePaths(ArrayList<String> imagePaths) {
        this.imagePaths = imagePaths == null ? new ArrayList<>() : imagePaths;
        return this;
    }

    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public boolean isShowImage() {
        return showImage;
    }

    public boolean isShowVideo() {
        return showVideo;
    }

    public boolean isFilterGif() {
        return filterGif;
    }

    public boolean isSingleType() {
        return singleType;
    }

    public boolean isOnlyOneVideo() {
        return onlyOneVideo;
    }

    public boolean isOpenCamera() {
        return openCamera;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public ArrayList<String> getImagePaths() {
        return imagePaths;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
