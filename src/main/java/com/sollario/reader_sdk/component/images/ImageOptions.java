/*
 * Holds per-request image settings passed to IImageManager loaders: flags, resource ids, drawables
 * and URLs for placeholder, fallback and error images, their scale types and the Glide load
 * priority. All fields are public and mutable, and the copy constructor lets a caller derive a
 * variant without changing an instance that other requests share.
 */
package com.sollario.reader_sdk.component.images;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.sollario.reader_sdk.R;

import com.bumptech.glide.Priority;

public class ImageOptions {

    /**
     * Default flags: not encrypted, memory cache on and no check for an already downloaded copy.
     */
    public boolean isEncrypted = false;

    public boolean useMemCache = true;

    public boolean checkForDownloaded = false;

    public int fallbackResource = R.drawable.ic_error_fallback;

    /**
     * A transparent color resource, so the default placeholder draws nothing visible.
     */
    public int placeholderResource = android.R.color.transparent;

    /**
     * Initialised from fallbackResource once, at construction; later changes to fallbackResource
     * do not carry over to errorResource.
     */
    public int errorResource = fallbackResource;

    public String requestedPath;

    public Drawable placeholder;
    public Drawable fallback;
    public Drawable error;

    public String placeholderUrl;
    public String fallbackUrl;
    public String errorUrl;

    public ImageView.ScaleType loadedScaleType;
    public ImageView.ScaleType placeholderScaleType;
    public ImageView.ScaleType errorScaleType;
    public ImageView.ScaleType mFallbackScaleType;

    /**
     * Priority used when requesting the image load.
     */
    public Priority mPriority = Priority.NORMAL;

    public ImageOptions() {
    }

    /**
     * Copy constructor. All fields, including errorResource, are copied from the source. Drawables
     * are shared by reference, not cloned. A null argument throws NullPointerException.
     */
    public ImageOptions(ImageOptions options) {
        this.isEncrypted = options.isEncrypted;
        this.useMemCache = options.useMemCache;
        this.checkForDownloaded = options.checkForDownloaded;

        this.fallbackResource = options.fallbackResource;
        this.placeholderResource = options.placeholderResource;
        this.errorResource = options.errorResource;

        this.requestedPath = options.requestedPath;
        this.placeholder = options.placeholder;
        this.fallback = options.fallback;
        this.error = options.error;

        this.placeholderUrl = options.placeholderUrl;
        this.fallbackUrl = options.fallbackUrl;
        this.errorUrl = options.errorUrl;

        this.loadedScaleType = options.loadedScaleType;
        this.placeholderScaleType = options.placeholderScaleType;
        this.errorScaleType = options.errorScaleType;
        this.mFallbackScaleType = options.mFallbackScaleType;

        this.mPriority = options.mPriority;
    }
}
