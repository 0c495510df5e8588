/*
 * Extends Glide's RequestBuilder so that every chained option and load call returns GlideRequest
 * instead of the base builder type, and chains keep this subtype. Each override delegates to the
 * superclass and casts the result back. The cast holds because the base methods return this
 * builder or a clone of it, and a clone keeps the runtime class. Instances come from
 * GlideRequests.as or from copying another builder, so configuration flows from the request
 * manager through these chained calls before the request is started. The type parameter is the
 * resource type delivered to targets, such as Drawable, Bitmap or File.
 */
package com.evnetor.baseframe.utils.imageloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.TransitionOptions;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.net.URL;

public class GlideRequest<DrawableType> extends RequestBuilder<DrawableType> implements Cloneable {

    /**
     * Copy constructor that carries over the other builder's settings while switching the
     * delivered type to transcodeClass. getDownloadOnlyRequest uses it to turn a builder into one
     * that yields a File.
     */
    GlideRequest(Class<DrawableType> transcodeClass, RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Fresh builder bound to a request manager and context; GlideRequests.as calls this for each
     * new request.
     */
    GlideRequest(@NonNull Glide glide, @NonNull RequestManager requestManager,
                 @NonNull Class<DrawableType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }


    /**
     * Used by the base builder's downloadOnly methods: the copy keeps the model and options set so
     * far, then the base class's DOWNLOAD_ONLY_OPTIONS are applied on top.
     */
    @NonNull
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    /**
     * Scales the target size before loading, so a multiplier of 0.5 on a 200 by 100 target loads
     * at 100 by 50. Glide accepts only values from 0 to 1.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> sizeMultiplier(float sizeMultiplier) {
        return (GlideRequest<DrawableType>)super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> useUnlimitedSourceGeneratorsPool(boolean flag) {
        return (GlideRequest<DrawableType>)super.useUnlimitedSourceGeneratorsPool(flag);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> useAnimationPool(boolean flag) {
        return (GlideRequest<DrawableType>)super.useAnimationPool(flag);
    }

    /**
     * When true, the load completes from memory or disk cache only, and it fails instead of
     * fetching the source.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> onlyRetrieveFromCache(boolean flag) {
        return (GlideRequest<DrawableType>)super.onlyRetrieveFromCache(flag);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
        return (GlideRequest<DrawableType>)super.diskCacheStrategy(diskCacheStrategy);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> priority(@NonNull Priority priority) {
        return (GlideRequest<DrawableType>)super.priority(priority);
    }

    /**
     * Shown while the load is in progress. The drawable form and the resource-id form each replace
     * an earlier placeholder setting of either kind.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> placeholder(@Nullable Drawable drawable) {
        return (GlideRequest<DrawableType>)super.placeholder(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> placeholder(int resourceId) {
        return (GlideRequest<DrawableType>)super.placeholder(resourceId);
    }

    /**
     * Fallback is shown when the model passed to load is null, in place of the error image.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> fallback(@Nullable Drawable drawable) {
        return (GlideRequest<DrawableType>)super.fallback(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> fallback(int resourceId) {
        return (GlideRequest<DrawableType>)super.fallback(resourceId);
    }

    /**
     * Error image for a failed load; it also stands in for a null model when no fallback is set.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> error(@Nullable Drawable drawable) {
        return (GlideRequest<DrawableType>)super.error(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> error(int resourceId) {
        return (GlideRequest<DrawableType>)super.error(resourceId);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> theme(@Nullable Resources.Theme theme) {
        return (GlideRequest<DrawableType>)super.theme(theme);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> skipMemoryCache(boolean skipMemoryCache) {
        return (GlideRequest<DrawableType>)super.skipMemoryCache(skipMemoryCache);
    }

    /**
     * Forces the decoded size regardless of the target view. override(size) below is the square
     * case, so override(300) asks for 300 by 300.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> override(int width, int height) {
        return (GlideRequest<DrawableType>)super.override(width, height);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> override(int size) {
        return (GlideRequest<DrawableType>)super.override(size);
    }

    /**
     * Adds the key to the cache key, so changing it makes earlier cached results miss; an example
     * is a version number for an image that changes.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> signature(@NonNull Key key) {
        return (GlideRequest<DrawableType>)super.signature(key);
    }

    /**
     * Sets one decoder or loader option; the generic T ties the value's type to the option's type
     * at compile time.
     */
    @NonNull
    @Override
    public <T> GlideRequest<DrawableType> set(@NonNull Option<T> option, @NonNull T value) {
        return (GlideRequest<DrawableType>)super.set(option, value);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> decode(@NonNull Class<?> resourceClass) {
        return (GlideRequest<DrawableType>)super.decode(resourceClass);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> encodeFormat(@NonNull Bitmap.CompressFormat format) {
        return (GlideRequest<DrawableType>)super.encodeFormat(format);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> encodeQuality(int quality) {
        return (GlideRequest<DrawableType>)super.encodeQuality(quality);
    }

    /**
     * For video sources, picks the frame at this time in microseconds; 2000000 selects the frame
     * at two seconds.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> frame(long frameTimeMicros) {
        return (GlideRequest<DrawableType>)super.frame(frameTimeMicros);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> format(@NonNull DecodeFormat format) {
        return (GlideRequest<DrawableType>)super.format(format);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> disallowHardwareConfig() {
        return (GlideRequest<DrawableType>)super.disallowHardwareConfig();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> downsample(@NonNull DownsampleStrategy strategy) {
        return (GlideRequest<DrawableType>)super.downsample(strategy);
    }

    /**
     * Timeout in milliseconds for fetches over HTTP, such as 5000 for five seconds.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> timeout(int timeoutMs) {
        return (GlideRequest<DrawableType>)super.timeout(timeoutMs);
    }

    /**
     * The optional variants apply the transformation only to resource types it supports and skip
     * the rest. Plain variants such as centerCrop below require support for the decoded type.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> optionalCenterCrop() {
        return (GlideRequest<DrawableType>)super.optionalCenterCrop();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> centerCrop() {
        return (GlideRequest<DrawableType>)super.centerCrop();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> optionalFitCenter() {
        return (GlideRequest<DrawableType>)super.optionalFitCenter();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> fitCenter() {
        return (GlideRequest<DrawableType>)super.fitCenter();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> optionalCenterInside() {
        return (GlideRequest<DrawableType>)super.optionalCenterInside();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> centerInside() {
        return (GlideRequest<DrawableType>)super.centerInside();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> optionalCircleCrop() {
        return (GlideRequest<DrawableType>)super.optionalCircleCrop();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> circleCrop() {
        return (GlideRequest<DrawableType>)super.circleCrop();
    }

    /**
     * Each call replaces an earlier Bitmap transformation. The varargs form below combines several
     * into one, applied in the order given.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> transform(@NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<DrawableType>)super.transform(transformation);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> transform(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<DrawableType>)super.transform(transformations);
    }

    /**
     * Deprecated in the base builder, where the varargs transform does the same work; overridden
     * here only for the return type.
     */
    @SuppressWarnings("unchecked")
    @Deprecated
    @NonNull
    @Override
    public GlideRequest<DrawableType> transforms(@NonNull Transformation<Bitmap>... transformations) {
        return (GlideRequest<DrawableType>)super.transforms(transformations);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> optionalTransform(
            @NonNull Transformation<Bitmap> transformation) {
        return (GlideRequest<DrawableType>)super.optionalTransform(transformation);
    }

    @NonNull
    @Override
    public <T> GlideRequest<DrawableType> optionalTransform(
            @NonNull Class<T> resourceClass, @NonNull Transformation<T> transformation) {
        return (GlideRequest<DrawableType>)super.optionalTransform(resourceClass, transformation);
    }

    /**
     * Registers a transformation for one resource class, for example GifDrawable, separately from
     * the Bitmap ones.
     */
    @NonNull
    @Override
    public <T> GlideRequest<DrawableType> transform(@NonNull Class<T> resourceClass,
                                                    @NonNull Transformation<T> transformation) {
        return (GlideRequest<DrawableType>)super.transform(resourceClass, transformation);
    }

    /**
     * Removes every transformation set so far, including fit or crop transformations Glide would
     * otherwise add from an ImageView's scale type.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> dontTransform() {
        return (GlideRequest<DrawableType>)super.dontTransform();
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> dontAnimate() {
        return (GlideRequest<DrawableType>)super.dontAnimate();
    }

    /**
     * Merges the given options into this builder; values set in requestOptions win over earlier
     * ones.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> apply(@NonNull BaseRequestOptions<?> requestOptions) {
        return (GlideRequest<DrawableType>)super.apply(requestOptions);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> transition(@NonNull TransitionOptions<?, ? super DrawableType> transitionOptions) {
        return (GlideRequest<DrawableType>)super.transition(transitionOptions);
    }

    /**
     * listener replaces any listeners already set, while addListener below appends one, so calling
     * listener after addListener drops the added ones.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> listener(@Nullable RequestListener<DrawableType> listener) {
        return (GlideRequest<DrawableType>)super.listener(listener);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> addListener(@Nullable RequestListener<DrawableType> listener) {
        return (GlideRequest<DrawableType>)super.addListener(listener);
    }

    /**
     * Runs the given builder as a separate request when this one fails, in place of a static error
     * image.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> error(@Nullable RequestBuilder<DrawableType> builder) {
        return (GlideRequest<DrawableType>)super.error(builder);
    }

    /**
     * Starts a second request alongside this one and shows its result until the full image
     * arrives.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> thumbnail(@Nullable RequestBuilder<DrawableType> builder) {
        return (GlideRequest<DrawableType>)super.thumbnail(builder);
    }

    /**
     * Final because SafeVarargs is only allowed on methods that cannot be overridden.
     */
    @SafeVarargs
    @NonNull
    @Override
    public final GlideRequest<DrawableType> thumbnail(@Nullable RequestBuilder<DrawableType>... builders) {
        return (GlideRequest<DrawableType>)super.thumbnail(builders);
    }

    /**
     * Loads the same model at this fraction of the target size as a preview, so 0.1 on a 400 by
     * 400 view loads 40 by 40 first.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> thumbnail(float sizeMultiplier) {
        return (GlideRequest<DrawableType>)super.thumbnail(sizeMultiplier);
    }

    /**
     * Each load overload sets the model this request fetches, and calling load again replaces the
     * model.
     */
    @NonNull
    @Override public GlideRequest<DrawableType> load(@Nullable Object model) {
        return (GlideRequest<DrawableType>)super.load(model);
    }

    @NonNull
    @Override public GlideRequest<DrawableType> load(@Nullable Bitmap bitmap) {
        return (GlideRequest<DrawableType>)super.load(bitmap);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@Nullable Drawable drawable) {
        return (GlideRequest<DrawableType>)super.load(drawable);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@Nullable String string) {
        return (GlideRequest<DrawableType>)super.load(string);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@Nullable Uri uri) {
        return (GlideRequest<DrawableType>)super.load(uri);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@Nullable File file) {
        return (GlideRequest<DrawableType>)super.load(file);
    }

    /**
     * The integer is an Android raw or drawable resource id.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@RawRes @DrawableRes @Nullable Integer resourceId) {
        return (GlideRequest<DrawableType>)super.load(resourceId);
    }

    @Deprecated
    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@Nullable URL url) {
        return (GlideRequest<DrawableType>)super.load(url);
    }

    @NonNull
    @Override
    public GlideRequest<DrawableType> load(@Nullable byte[] model) {
        return (GlideRequest<DrawableType>)super.load(model);
    }

    /**
     * The copy lets one configured builder serve as a template, because changes to the copy leave
     * this builder unchanged.
     */
    @NonNull
    @Override
    public GlideRequest<DrawableType> clone() {
        return (GlideRequest<DrawableType>)super.clone();
    }

}
