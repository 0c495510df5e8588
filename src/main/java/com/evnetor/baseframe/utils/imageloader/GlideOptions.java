package com.evnetor.baseframe.utils.imageloader;

import com.bumptech.glide.request.RequestOptions;

/**
 * The RequestOptions type GlideRequests keeps as its defaults. Written by hand in place of the
 * class Glide's annotation processor generates; it adds no options of its own.
 */
public final class GlideOptions extends RequestOptions {
}
