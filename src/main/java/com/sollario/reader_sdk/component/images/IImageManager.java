/*
 * Declares the image service that loads pictures into ImageView widgets, fetches them as
 * ByteContent through IContentManager listeners, and supplies placeholder, fallback and error
 * images, each settable by URL and scale type. Most loaders come in overloads with and without an
 * ImageOptions, which carries per-request settings such as encryption, caching and priority.
 */
package com.sollario.reader_sdk.component.images;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.ByteContent;

import com.bumptech.glide.request.RequestOptions;

public interface IImageManager {

    Drawable getDrawable(Context context, String path);

    Drawable getDrawable(Context context, String drawablePath, IContentManager.IContentListener<ByteContent> listener);

    Drawable getErrorDrawable();

    Drawable getFallbackDrawable();

    Drawable getPlaceholderDrawable();

    String getErrorUrl();

    void setErrorUrl(String errorUrl);

    String getFallbackUrl();

    void setFallbackUrl(String fallbackUrl);

    String getPlaceholderUrl();

    void setPlaceholderUrl(String placeholderUrl);

    ImageView.ScaleType getErrorScaleType();

    void setErrorScaleType(ImageView.ScaleType errorScaleType);

    ImageView.ScaleType getFallbackScaleType();

    void setFallbackScaleType(ImageView.ScaleType fallbackScaleType);

    ImageView.ScaleType getPlaceholderScaleType();

    void setPlaceholderScaleType(ImageView.ScaleType placeholderScaleType);

    /**
     * The overloads differ only in whether an ImageOptions and a completion listener are passed;
     * the shorter forms leave both to the implementation.
     */
    void loadImage(ImageView imageView, String path, IContentManager.IContentListener<ByteContent> listener);

    void loadImage(ImageView imageView, String path, final ImageOptions options, final IContentManager.IContentListener<ByteContent> listener);

    void loadImage(ImageView imageView, String path, final ImageOptions requestOptions);

    void loadImage(ImageView imageView, String path);

    /**
     * Delivers the placeholder through a simple result callback rather than an IContentListener,
     * unlike the other placeholder loader.
     */
    void loadPlaceHolder(final Listeners.SimpleResult<Drawable> result);

    void loadPlaceholder(ImageOptions options, final IContentManager.IContentListener<ByteContent> listener);

    void loadFallbackDrawable(final ImageOptions options, final IContentManager.IContentListener<ByteContent> listener);

    void loadFallbackDrawable(final IContentManager.IContentListener<ByteContent> listener);

    void loadErrorDrawable(final IContentManager.IContentListener<ByteContent> listener);

    void loadErrorDrawable(final ImageOptions options, final IContentManager.IContentListener<ByteContent> listener);

    /**
     * Fetches the content for a path without any ImageView, handing the outcome to the listener.
     */
    void downloadImage(Context context, String path, final IContentManager.IContentListener<ByteContent> listener);

    void downloadImage(Context context, String path, ImageOptions options, final IContentManager.IContentListener<ByteContent> listener);

    void tint(ImageView imageView, int color);

    /**
     * Turns raw bytes into a drawable using Glide request options, with the result reported
     * through a Glide RequestListener.
     */
    void loadBytesAsDrawable(byte[] bytes, RequestOptions baseRequestOptions, RequestListener<Drawable> listener);

    /**
     * Declared alongside setPlaceholderUrl and getPlaceholderUrl above with different
     * capitalisation, so an implementer must provide both spellings.
     */
    void setPlaceHolderUrl(String placeHolderUrl);

    String getPlaceHolderUrl();

    Drawable getPlaceHolderDrawable();
}
