package com.evnetor.baseframe.utils.imageloader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;

/**
 * Entry point that hands out GlideRequests instead of plain RequestManagers. Written by hand in
 * place of the class Glide's annotation processor generates: the retriever below builds every
 * request manager as a GlideRequests, so the cast in with() holds.
 */
public final class GlideApp {

    private static final RequestManagerRetriever RETRIEVER = new RequestManagerRetriever(GlideRequests::new);

    private GlideApp() {
    }

    /**
     * An application context gives a manager that lives as long as the app; an activity context
     * gives one tied to that activity's lifecycle.
     */
    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) RETRIEVER.get(context);
    }
}
