/*
 * Loads reader images into ImageViews and hands raw image bytes to callers, using Glide for
 * decoding and display. Images come from an in-process bitmap LRU cache, the SDK cache manager (in
 * memory or on disk), or the content manager for network fetches. downloadImage and the main
 * loadImage both start on a PSThreadManager worker thread, and every Glide request aimed at a view
 * is started on the UI thread only after checkTag confirms that the view's R.id.tag_imageUrl tag
 * still equals the requested URL, so callers must set that tag before calling loadImage.
 * Placeholder, error and fallback images can be downloaded by URL; downloadImageResource stores
 * each result in the matching manager field, where the getters and later loadImage calls find it.
 * Byte images are measured and capped to the screen size read at construction, and are decrypted
 * first when the options mark them as encrypted.
 */
package com.sollario.reader_sdk.component.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.encryption.PSEncryptionManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.styling.PSStylingManager;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.ByteArrayOutputStream;

import com.bumptech.glide.request.target.SimpleTarget;
import android.util.LruCache;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

/**
 * Instance fields hold the manager-wide placeholder, error and fallback images. Glide callbacks in
 * downloadImageResource and the setters write them, and loadImage reads them. The only locking is
 * around mMemCache.
 */
public class PSImageManager extends BaseManager implements IImageManager {
    private static final String TAG = "PS_" + PSImageManager.class.getSimpleName();
    /**
     * Defaults the private loadImage uses when the per-call ImageOptions leave the error or
     * placeholder scale type null. mFallbackScaleType is returned by its getter, but loadImage
     * applies a fallback scale type only when the per-call options carry one.
     */
    private ImageView.ScaleType mErrorScaleType = ImageView.ScaleType.FIT_CENTER, mFallbackScaleType = ImageView.ScaleType.FIT_CENTER, mPlaceholderScaleType = ImageView.ScaleType.FIT_CENTER;
    /**
     * Last successfully downloaded placeholder, error and fallback images. downloadImageResource
     * sets each one only when the downloaded URL matches that slot's URL in the options, so each
     * stays null until such a download succeeds.
     */
    protected Drawable mError, mFallback, mPlaceHolder;
    /**
     * URLs for the same slots. The setters write them directly, and a successful download
     * overwrites them with the URL that produced the drawable, so after a setter call a URL and
     * its drawable can disagree until the next matching download.
     */
    protected String mErrorUrl, mFallbackUrl, mPlaceHolderUrl;
    /**
     * Shared Glide defaults, built once in the constructor and layered under every per-request
     * option set.
     */
    private RequestOptions mDefaultRequestOptions;
    /**
     * Bitmaps keyed by image URL, bounded by total kilobytes rather than by entry count (see
     * sizeOf). addToMemCache is the only writer and getBitmapFromMemCache the only reader.
     */
    private final LruCache<String, Bitmap> mMemCache;
    private ICacheManager mCacheManager;
    private IContentManager mContentManager;
    private IEncryptionManager mEncryptionManager;
    /**
     * Screen dimensions from DeviceUtils, with width at index 0 and height at index 1, used as the
     * upper bound when sizing decoded byte images. They are read once here and never refreshed.
     */
    private int[] mScreenSize;

    /**
     * Tells downloadImageResource which manager slot a downloaded image belongs in, and tells the
     * private loadImage which scale-type rule to apply.
     */
    protected enum RESOURCE_TYPE {
        PLACEHOLDER, FALLBACK, NORMAL, ERROR
    }

    public PSImageManager(IReaderManager readerManager) {
        super(readerManager);
        // Budget in kilobytes: one eighth of the heap limit. With a 256 MB limit, 268435456 / 1024
        // / 8 = 32768 KB, so four full-screen 1080x1920 ARGB_8888 bitmaps (8100 KB each, 32400 KB
        // in total) fit, and a fifth triggers eviction.
        int maxSize = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        mMemCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(@NonNull String key, @NonNull Bitmap bitmap) {
                try {
                    // Sizes are in KB to match maxSize. A bitmap under 1 KB, such as a 10x10
                    // ARGB_8888 one at 400 bytes, divides to 0 but is counted as 1, so every entry
                    // uses some budget.
                    final int bitmapSize = bitmap.getByteCount() / 1024;
                    return bitmapSize == 0 ? 1 : bitmapSize;
                } catch(Throwable t) {
                    // If the byte count cannot be read, the error is reported and the entry is
                    // counted as 0 KB, adding nothing to the budget.
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    return 0;
                }
            }
        };

        // All dependency lookups share one try block. If any of them throws, the error is reported
        // and the fields assigned after it stay null.
        try {
            mScreenSize = DeviceUtils.getScreenSize(mApplication);
            mCacheManager = readerManager.getCacheManager();
            mContentManager = readerManager.getContentManager();
            mEncryptionManager = readerManager.getEncryptionManager();
            // Disk caching uses Glide's automatic strategy, but Glide's memory cache is skipped,
            // so the only in-process reuse here is mMemCache. loadBytesAsDrawable and the private
            // loadImage install these as the defaults of the request managers they build.
            mDefaultRequestOptions = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .priority(Priority.IMMEDIATE)
                    .skipMemoryCache(true);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Mutable collector for per-load Glide options. Each build call creates a new RequestOptions
     * from the current values, so a setter called after build affects only later builds. loadImage
     * calls the setters from asynchronous callbacks, which means timing decides which builds see a
     * placeholder.
     */
    public class RequestOptionsBuilder implements Glide.RequestOptionsFactory {
        private Drawable placeholder, fallback, error;
        private Priority priority;

        @NonNull
        @Override
        public RequestOptions build() {
            RequestOptions options = new RequestOptions().placeholder(placeholder).fallback(fallback).error(error)
                    .priority(priority);
            return options;
        }

        public void placeholder(Drawable placeholder) {
            this.placeholder = placeholder;
        }

        public void fallback(Drawable fallback) {
            this.fallback = fallback;
        }

        public void error(Drawable error) {
            this.error = error;
        }

        public void priority(Priority priority) {
            this.priority = priority;
        }
    }

    /**
     * Decides whether the view currently shows something. A BitmapDrawable counts only if it holds
     * a bitmap, and a ColorDrawable only if its color is not Color.TRANSPARENT. Any other non-null
     * drawable counts without further checks.
     */
    private boolean hasImage(@NonNull ImageView iv) {
        Drawable drawable = iv.getDrawable();
        boolean hasDrawable = drawable != null;
        if (hasDrawable) {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap() != null;
            } else if (drawable instanceof ColorDrawable) {
                return ((ColorDrawable) drawable).getColor() != Color.TRANSPARENT;
            }
        }
        return hasDrawable;
    }

    public void addToMemCache(String url, Bitmap bitmap) {
        try {
            // The lock makes the absence check and the put a single step. When two threads cache
            // the same URL, the first bitmap stays and the second is dropped. An existing entry is
            // never replaced here, only evicted.
            synchronized (mMemCache) {
                if (getBitmapFromMemCache(url) == null) {
                    mMemCache.put(url, bitmap);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Returns true only when the view's R.id.tag_imageUrl tag equals url. Loads compare the tag
     * before and after asynchronous work, so a view whose tag was changed to another URL in
     * between drops the stale result. A missing or different tag is logged and returns false, and
     * so does any exception.
     */
    public boolean checkTag(View view, String url) {
        try {
            Object tag = view.getTag(R.id.tag_imageUrl);
            if (tag != null) {
                if (tag.equals(url)) {
                    return true;
                } else {
                    Log.e(TAG, "Tag does not match: " + url);
                }
            } else {
                Log.e(TAG, "Missing tag on image, expected: " + url);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return false;
    }

    @Override
    public void downloadImage(Context context, String imgUrl, ImageOptions options, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            Drawable fallbackDrawable = ContextCompat.getDrawable(mApplication, options.fallbackResource);
            IContentManager.IContentListener contentListener = new IContentManager.IContentListener<ByteContent>() {
                @Override
                public void failed(ContentException contentException) {
                    try {
                        if (imageContentListener != null) {
                            imageContentListener.failed(contentException);
                        }
                    } catch (final Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }

                @Override
                public void deliverContent(ByteContent content) {
                    try {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(content);
                        }
                    } catch (final Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }
            };

            // The lookup runs on a PSThreadManager worker, so downloadImage returns at once and
            // the listener is called later from whichever thread finishes the lookup.
            PSThreadManager.getInstance().submit(() -> {
                Bitmap bitmap = null;
                try {
                    // A memory-cache hit skips every other source. With options.useMemCache false,
                    // a fresh lookup runs even when the URL is already cached.
                    if (options.useMemCache) {
                        bitmap = getBitmapFromMemCache(imgUrl);
                    }
                    if (bitmap == null) {
                        // Final listener for cache and network results. It forwards a ByteContent
                        // only when it holds non-null bytes, turns null content or a null byte
                        // array into INVALID_IMAGE, and turns an exception thrown while forwarding
                        // into UNKNOWN after reporting it.
                        IContentManager.IContentListener listener = new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(ByteContent byteContent) {
                                try {
                                    if (byteContent != null) {
                                        byte[] imageBytes = byteContent.getContent();
                                        if (imageBytes != null) {
                                            if (imageContentListener != null) {
                                                imageContentListener.deliverContent(byteContent);
                                            }
                                        } else {
                                            if (imageContentListener != null) {
                                                imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                            }
                                        }
                                    } else {
                                        if (imageContentListener != null) {
                                            imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                        }
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                    if (imageContentListener != null) {
                                        imageContentListener.failed(new ContentException(ContentException.Reason.UNKNOWN, TAG));
                                    }
                                }
                            }

                            @Override
                            public void failed(ContentException ex) {
                                try {
                                    Log.e(TAG, "Failed to load image2: " + imgUrl);
                                    if (imageContentListener != null) {
                                        imageContentListener.failed(ex);
                                    }
                                } catch (Throwable t) {
                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        };
                        // A URL that fails PSUtils.isValidUrl is rejected here with an Empty Image
                        // URL exception. loadImage, by contrast, retries such a value as a
                        // drawable resource name.
                        if (PSUtils.isValidUrl(imgUrl)) {
                            if (options.checkForDownloaded) {
                                // The cache lookup answers through this listener. Both success and
                                // failure end at the content manager unless cached bytes can be
                                // delivered directly.
                                ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener() {
                                    @Override
                                    public void success(CachedObject cachedObject) {
                                        if (cachedObject != null) {
                                            try {
                                                // A cached copy is refetched only when all three
                                                // conditions hold: the device is online, the entry
                                                // is expired, and it did not come from a zip.
                                                // Offline, an expired entry is still served, and zip
                                                // entries are served whatever their expiry.
                                                if (NetworkUtils.isConnected(mApplication) && cachedObject.isExpired() && !cachedObject.isFromZip()) {
                                                    mContentManager.getImage(imgUrl, new ContentOptions(options), listener);
                                                    return;
                                                } else {
                                                    // The from-cache flag is set only on the
                                                    // served-from-cache path, never before a refetch,
                                                    // and it is set before the object is wrapped in
                                                    // ByteContent.
                                                    cachedObject.setIsFromCache(true);
                                                    if (cachedObject.data != null) {
                                                        ByteContent imageContent = new ByteContent(cachedObject);
                                                        listener.deliverContent(imageContent);
                                                        return;
                                                    } else {
                                                        // When the bytes are not held in memory, they are
                                                        // read from disk if the object has a directory path.
                                                        // The loaded array is stored back on
                                                        // cachedObject.data before wrapping.
                                                        if (!TextUtils.isEmpty(cachedObject.getDirPath())) {
                                                            byte[] file = mCacheManager.getCachedBytesFromDisk(cachedObject);
                                                            if (file != null) {
                                                                cachedObject.data = file;
                                                                ByteContent imageContent = new ByteContent(cachedObject);
                                                                listener.deliverContent(imageContent);
                                                                return;
                                                            }
                                                        }
                                                    }
                                                }
                                            } catch (Throwable t) {
                                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                try {
                                                    if (imageContentListener != null) {
                                                        imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                    }
                                                } catch (Throwable tt) {
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, tt));
                                                }
                                            }
                                        }
                                        // Reached whenever no branch above returned, for example
                                        // for a null cachedObject, or for an object with neither
                                        // in-memory nor readable disk bytes.
                                        try {
                                            mContentManager.getImage(imgUrl, new ContentOptions(options), listener);
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }

                                    @Override
                                    public void failure(String url, ContentException e) {
                                        try {
                                            mContentManager.getImage(imgUrl, new ContentOptions(options), listener);
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }
                                };
                                mCacheManager.getCachedObjectByUrl(imgUrl, cacheDaoListener);
                            } else {
                                mContentManager.getImage(imgUrl, new ContentOptions(options), listener);
                            }
                        } else {
                            if (imageContentListener != null) {
                                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, new Exception("Empty Image URL")));
                            }
                        }
                    } else {
                        try {
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // A memory-cache hit is re-encoded as PNG, which is lossless and
                            // ignores the quality argument. The caller therefore gets freshly
                            // encoded bytes, not the bytes originally downloaded, and the
                            // ByteContent has only its content set.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] imageBytes = stream.toByteArray();
                            ByteContent imageContent = new ByteContent();
                            imageContent.setContent(imageBytes);
                            if (imageContentListener != null) {
                                imageContentListener.deliverContent(imageContent);
                            }
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            if (imageContentListener != null) {
                                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Anything thrown on the worker is reported and then passed to the caller as
                    // an EXCEPTION failure.
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    if (imageContentListener != null) {
                        imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }
            });
        } catch (Throwable t) {
            // Only failures while setting up or submitting the task land here. They are reported
            // but not passed to imageContentListener.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void downloadImage(Context context, String imgUrl, IContentManager.IContentListener<ByteContent> imageContentListener) {
        // Uses a default ImageOptions, so whether mMemCache and the cache manager are consulted
        // depends on that class's field defaults.
        downloadImage(context, imgUrl, new ImageOptions(), imageContentListener);
    }

    /**
     * Fetches url through the content manager, with no mMemCache read and no cache-manager lookup,
     * decodes it with loadBytesAsDrawable, and passes the Drawable, or null on failure, to
     * listener. On success the drawable is also stored as the placeholder, error or fallback image
     * when url matches that slot's URL in options, and it is added to mMemCache when
     * options.useMemCache is set.
     */
    protected void downloadImageResource(String url, ImageOptions options, Listeners.SimpleResult<Drawable> listener, RESOURCE_TYPE resourceType) {
        try {
            if (PSUtils.isValidUrl(url)) {
                IContentManager.IContentListener imageContentListener = new IContentManager.IContentListener<ByteContent>() {
                    @Override
                    public void deliverContent(final ByteContent responseContent) {
                        try {
                            if (responseContent != null) {
                                byte[] bytes = responseContent.getContent();
                                if (bytes != null) {
                                    // An empty RequestOptions adds nothing beyond the manager
                                    // defaults in loadBytesAsDrawable, so no placeholder or error
                                    // image applies to these auxiliary loads.
                                    loadBytesAsDrawable(bytes, new RequestOptions(), new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            try {
                                                if (e != null) {
                                                    e.printStackTrace();
                                                } else {
                                                    Log.e(TAG, "Error loading placeholder");
                                                }
                                                if (listener != null) {
                                                    listener.result(null);
                                                }
                                            } catch (Throwable t) {
                                                t.printStackTrace();
                                            }
                                            // Returning false lets Glide go on and notify the
                                            // target as usual; listener has already been given the
                                            // result.
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            try {
                                                // resourceType chooses the slot and the URL confirms
                                                // it. A PLACEHOLDER or ERROR load whose URL does not
                                                // match its own slot falls through to the last test
                                                // and is kept as the fallback if it equals
                                                // options.fallbackUrl. FALLBACK and NORMAL loads go
                                                // through only that last test.
                                                if (resourceType == RESOURCE_TYPE.PLACEHOLDER && url.equals(options.placeholderUrl)) {
                                                    mPlaceHolder = resource;
                                                    mPlaceHolderUrl = url;
                                                } else if (resourceType == RESOURCE_TYPE.ERROR && url.equals(options.errorUrl)) {
                                                    mError = resource;
                                                    mErrorUrl = url;
                                                } else if (url.equals(options.fallbackUrl)) {
                                                    mFallback = resource;
                                                    mFallbackUrl = url;
                                                }
                                                // Only BitmapDrawable results are cached, because
                                                // mMemCache stores Bitmaps. addToMemCache leaves any
                                                // existing entry for url in place.
                                                if (options.useMemCache) {
                                                    if (resource instanceof BitmapDrawable) {
                                                        addToMemCache(url, ((BitmapDrawable) resource).getBitmap());
                                                    }
                                                }
                                                if (listener != null) {
                                                    listener.result(resource);
                                                }
                                            } catch (Throwable t) {
                                                t.printStackTrace();
                                            }
                                            return false;
                                        }
                                    });
                                    return;
                                }
                            }
                        } catch (Throwable t) {
                            // An exception while handling the bytes is printed and reported to
                            // listener as null, the same signal a failed fetch gives.
                            t.printStackTrace();
                            if (listener != null) {
                                listener.result(null);
                            }
                        }
                    }

                    @Override
                    public void failed(ContentException ex) {
                        // Cache and network failures reach listener as null, the same value every
                        // other failure in this method produces.
                        ex.printStackTrace();
                        if (listener != null) {
                            listener.result(null);
                        }
                    }
                };
                mContentManager.getImage(url, new ContentOptions(options), imageContentListener);
            } else {
                // A URL that PSUtils.isValidUrl rejects is answered with null synchronously, on
                // the calling thread.
                if (listener != null) {
                    listener.result(null);
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.result(null);
            }
        }
    }

    /**
     * Builds ImageOptions that hold url in the slot for resourceType, so the URL test in
     * onResourceReady matches for a non-null url and the result is stored. ERROR and PLACEHOLDER
     * use their own slots; FALLBACK and NORMAL both use fallbackUrl.
     */
    protected void downloadImageResource(String url, Listeners.SimpleResult<Drawable> listener, RESOURCE_TYPE resourceType) {
        ImageOptions options = new ImageOptions();
        if (resourceType == RESOURCE_TYPE.PLACEHOLDER) {
            options.placeholderUrl = url;
        } else if (resourceType == RESOURCE_TYPE.ERROR) {
            options.errorUrl = url;
        } else {
            options.fallbackUrl = url;
        }
        downloadImageResource(url, options, listener, resourceType);
    }

    /**
     * Reads without taking the mMemCache lock used by addToMemCache. LruCache.get also marks a
     * found entry as recently used, which delays its eviction.
     */
    public Bitmap getBitmapFromMemCache(String key) {
        return mMemCache.get(key);
    }

    @Override
    public Drawable getDrawable(Context context, String placeholderUrl) {
        return getDrawable(context, placeholderUrl, null);
    }

    @Override
    public Drawable getErrorDrawable() {
        return mError;
    }

    @Override
    public ImageView.ScaleType getErrorScaleType() {
        return mErrorScaleType;
    }

    @Override
    public String getErrorUrl() {
        return mErrorUrl;
    }

    @Override
    public Drawable getFallbackDrawable() {
        return mFallback;
    }

    @Override
    public ImageView.ScaleType getFallbackScaleType() {
        return mFallbackScaleType;
    }

    @Override
    public String getFallbackUrl() {
        return mFallbackUrl;
    }

    @Override
    public Drawable getPlaceHolderDrawable() {
        return mPlaceHolder;
    }

    @Override
    public String getPlaceHolderUrl() {
        return mPlaceHolderUrl;
    }

    /**
     * getPlaceHolderDrawable and getPlaceholderDrawable return the same field. Likewise, both
     * spellings of the placeholder URL getter and setter share mPlaceHolderUrl.
     */
    @Override
    public Drawable getPlaceholderDrawable() {
        return mPlaceHolder;
    }

    @Override
    public ImageView.ScaleType getPlaceholderScaleType() {
        return mPlaceholderScaleType;
    }

    @Override
    public String getPlaceholderUrl() {
        return mPlaceHolderUrl;
    }

    @Override
    public void loadBytesAsDrawable(byte[] bytes, RequestOptions baseRequestOptions, RequestListener<Drawable> listener) {
        try {
            // baseRequestOptions is applied over mDefaultRequestOptions, so wherever both set the
            // same option, baseRequestOptions wins.
            RequestManager requestManager = Glide.with(mApplication)
                    .setDefaultRequestOptions(mDefaultRequestOptions)
                    .applyDefaultRequestOptions(baseRequestOptions);

            if (bytes != null) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the header dimensions, without allocating pixels. For bytes
                // BitmapFactory cannot parse, outWidth and outHeight are -1, which skips the
                // scaling below and fails the size check.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                int imgWidth = options.outWidth;
                int imgHeight = options.outHeight;

                // Scale down to fit the screen, keeping the aspect ratio
                if ((float) imgWidth >= mScreenSize[0] || (float) imgHeight >= mScreenSize[1]) {
                    // The test uses >=, so an image exactly as wide as the screen also enters. A
                    // 1080x500 image on a 1080x1920 screen compares 1.0 with 3.84, takes the first
                    // branch, and stays 1080x500.
                    int sWidth = mScreenSize[0];
                    int sHeight = mScreenSize[1];
                    // The axis with the smaller screen-to-image ratio limits the size. On a
                    // 1080x1920 screen, a 2160x2160 image compares 0.5 with 0.89, so width becomes
                    // 1080 and height round(1080 x 1.0) = 1080. A 1000x4000 image compares 1.08
                    // with 0.48, so height becomes 1920 and width round(1920 x 0.25) = 480.
                    if ((float) sWidth / (float) imgWidth <= (float) sHeight / (float) imgHeight) {
                        double ratio = (double) imgHeight / (double) imgWidth;
                        imgWidth = sWidth;
                        imgHeight = (int) Math.round((double) sWidth * ratio);
                    } else {
                        double ratio = (double) imgWidth / (double) imgHeight;
                        imgWidth = (int) Math.round((double) sHeight * ratio);
                        imgHeight = sHeight;
                    }
                }

                // override fixes Glide's decode size to these values, which is how the screen cap
                // takes effect.
                if (imgWidth > 0 && imgHeight > 0) {
                    requestManager.asDrawable().addListener(listener).load(bytes).override(imgWidth, imgHeight)
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                    // The result is delivered through the request listener
                                }
                            });
                } else {
                    Log.e(TAG, "loadImage - bitmap width: " + imgWidth + " height: " + imgHeight);
                }
            }
        } catch (Throwable t) {
            // Exceptions are printed and not passed to listener.
            t.printStackTrace();
        }
    }

    @Override
    public void loadErrorDrawable(ImageOptions options, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            downloadImageResource(options.errorUrl, options, new Listeners.SimpleResult<Drawable>() {
                @Override
                public void result(Drawable drawable) {
                    if (drawable == null) {
                        if (imageContentListener != null) {
                            imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE));
                        }
                    } else {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(null);
                        }
                    }
                }
            }, RESOURCE_TYPE.ERROR);
        } catch (Throwable t) {
            t.printStackTrace();
            if (imageContentListener != null) {
                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, PSStylingManager.class.getSimpleName(), t));
            }
        }
    }

    @Override
    public void loadErrorDrawable(IContentManager.IContentListener<ByteContent> imageContentListener) {
        ImageOptions options = new ImageOptions();
        options.errorUrl = getErrorUrl();
        loadErrorDrawable(options, imageContentListener);
    }

    @Override
    public void loadFallbackDrawable(ImageOptions options, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            downloadImageResource(options.fallbackUrl, options, new Listeners.SimpleResult<Drawable>() {
                @Override
                public void result(Drawable drawable) {
                    if (drawable == null) {
                        if (imageContentListener != null) {
                            imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE));
                        }
                    } else {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(null);
                        }
                    }
                }
            }, RESOURCE_TYPE.FALLBACK);
        } catch (Throwable t) {
            t.printStackTrace();
            if (imageContentListener != null) {
                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, PSStylingManager.class.getSimpleName(), t));
            }
        }
    }

    @Override
    public void loadFallbackDrawable(IContentManager.IContentListener<ByteContent> imageContentListener) {
        ImageOptions options = new ImageOptions();
        options.fallbackUrl = getFallbackUrl();
        loadFallbackDrawable(options, imageContentListener);
    }

    @Override
    public void loadImage(ImageView iv, String url) {
        try {
            loadImage(iv, url, new ImageOptions());
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void loadPlaceHolder(final Listeners.SimpleResult<Drawable> listener) {
        try {
            downloadImageResource(getPlaceHolderUrl(), listener, RESOURCE_TYPE.PLACEHOLDER);
        } catch (Throwable t) {
            t.printStackTrace();
            if (listener != null) {
                listener.result(null);
            }
        }
    }

    @Override
    public void loadPlaceholder(ImageOptions options, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            downloadImageResource(options.placeholderUrl, new Listeners.SimpleResult<Drawable>() {
                @Override
                public void result(Drawable drawable) {
                    if (drawable == null) {
                        if (imageContentListener != null) {
                            imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE));
                        }
                    } else {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(null);
                        }
                    }
                }
            }, RESOURCE_TYPE.PLACEHOLDER);
        } catch (Throwable t) {
            t.printStackTrace();
            if (imageContentListener != null) {
                imageContentListener.failed(new ContentException(ContentException.Reason.EXCEPTION, PSStylingManager.class.getSimpleName(), t));
            }
        }
    }

    @Override
    public void setErrorScaleType(ImageView.ScaleType type) {
        mErrorScaleType = type;
    }

    @Override
    public void setErrorUrl(String url) {
        mErrorUrl = url;
    }

    @Override
    public void setFallbackScaleType(ImageView.ScaleType type) {
        mFallbackScaleType = type;
    }

    @Override
    public void setFallbackUrl(String url) {
        mFallbackUrl = url;
    }

    @Override
    public void setPlaceHolderUrl(String url) {
        mPlaceHolderUrl = url;
    }

    @Override
    public void setPlaceholderScaleType(ImageView.ScaleType type) {
        mPlaceholderScaleType = type;
    }

    @Override
    public void setPlaceholderUrl(String url) {
        mPlaceHolderUrl = url;
    }

    @Override
    public Drawable getDrawable(Context context, String placeholderUrl, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            int resId = context.getResources().getIdentifier(placeholderUrl, "drawable", context.getPackageName());
            if (resId > 0) {
                Drawable drawable = ContextCompat.getDrawable(context, resId);
                if (drawable != null) {
                    return drawable;
                } else {
                    if (imageContentListener != null) {
                        imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                    }
                }
            } else {
                if (imageContentListener != null) {
                    imageContentListener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                }
            }
        } catch (Throwable t) {
            // An exception is reported and the method returns null without calling
            // imageContentListener.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    @Override
    public void loadImage(ImageView iv, String url, ImageOptions options) {
        try {
            // Passes no listener, so the outcome of the load is not reported to the caller.
            loadImage(iv, url, options, null);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void loadImage(ImageView iv, String url, IContentManager.IContentListener<ByteContent> imageContentListener) {
        try {
            loadImage(iv, url, new ImageOptions(), imageContentListener);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Shows image in iv through Glide, after checking that the view's context is alive and its tag
     * still equals url. image may be a byte array (decrypted if needed, then sized to the screen),
     * a Bitmap (skipped if recycled) or a Drawable. Any other value, null included, loads nothing.
     * The casts assume requestListener is a RequestListener<Bitmap> for bytes and Bitmaps and a
     * RequestListener<Drawable> for Drawables. resourceType only selects the scale type.
     */
    private void loadImage(ImageView iv, String url, RequestOptions requestOptions, ImageOptions imageOptions, Object image, RequestListener<?> requestListener, RESOURCE_TYPE resourceType) {
        try {
            Context context = iv.getContext();
            if (!PSUtils.isDestroyed(context)) {
                if (checkTag(iv, url)) {
                    // The scale type is set through the view's message queue because callers may
                    // run on worker threads, and view properties must be changed on the UI thread.
                    iv.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                if (imageOptions != null) {
                                    // For ERROR and PLACEHOLDER, per-call scale types win over the
                                    // manager defaults. FALLBACK uses only the per-call value and
                                    // otherwise leaves the view's current scale type. NORMAL uses
                                    // loadedScaleType, or FIT_CENTER when that is null.
                                    if (resourceType == RESOURCE_TYPE.ERROR) {
                                        if (imageOptions.errorScaleType != null) {
                                            iv.setScaleType(imageOptions.errorScaleType);
                                        } else {
                                            iv.setScaleType(mErrorScaleType);
                                        }
                                    } else if (resourceType == RESOURCE_TYPE.PLACEHOLDER) {
                                        if (imageOptions.placeholderScaleType != null) {
                                            iv.setScaleType(imageOptions.placeholderScaleType);
                                        } else {
                                            iv.setScaleType(mPlaceholderScaleType);
                                        }
                                    } else if (resourceType == RESOURCE_TYPE.FALLBACK) {
                                        if (imageOptions.mFallbackScaleType != null) {
                                            iv.setScaleType(imageOptions.mFallbackScaleType);
                                        }
                                    } else {
                                        if (imageOptions.loadedScaleType != null) {
                                            iv.setScaleType(imageOptions.loadedScaleType);
                                        } else {
                                            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                        }
                                    }
                                } else {
                                    // Without image options, every resource type is shown with
                                    // FIT_CENTER.
                                    iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                }
                            } catch (Throwable ex) {
                                ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                exception.setInternalException(ex);
                                ReaderManager.reportError(exception);
                            }
                        }
                    });
                    // requestOptions are layered over the manager defaults, so the per-load
                    // placeholder, fallback, error and priority from RequestOptionsBuilder apply
                    // on top of the disk-cache settings.
                    RequestManager requestManager = Glide.with(context).setDefaultRequestOptions(mDefaultRequestOptions).applyDefaultRequestOptions(requestOptions);
                    RequestBuilder builder = null;
                    if (image instanceof byte[]) {
                        byte[] bytes = (byte[]) image;
                        // Encrypted bytes are decrypted, using the key for the page GUID taken
                        // from url, before measuring, so the dimensions come from the decrypted
                        // image. Only the local copy is replaced.
                        if (imageOptions != null && imageOptions.isEncrypted) {
                            String pageGuid = PSEncryptionManager.getPageGuidFromUri(url);
                            bytes = mEncryptionManager.decryptImage(bytes, PSEncryptionManager.getDecryptionKey(pageGuid));
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        // Same measure-and-fit steps as loadBytesAsDrawable. For example, a
                        // 3000x2000 image on a 1080x1920 screen compares 0.36 with 0.96 and is
                        // decoded at 1080x720.
                        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
                        int imgWidth = options.outWidth;
                        int imgHeight = options.outHeight;

                        // Scale down to fit the screen, keeping the aspect ratio
                        if ((float) imgWidth >= mScreenSize[0] || (float) imgHeight >= mScreenSize[1]) {
                            int sWidth = mScreenSize[0];
                            int sHeight = mScreenSize[1];
                            if ((float) sWidth / (float) imgWidth <= (float) sHeight / (float) imgHeight) {
                                double ratio = (double) imgHeight / (double) imgWidth;
                                imgWidth = sWidth;
                                imgHeight = (int) Math.round((double) sWidth * ratio);
                            } else {
                                double ratio = (double) imgWidth / (double) imgHeight;
                                imgWidth = (int) Math.round((double) sHeight * ratio);
                                imgHeight = sHeight;
                            }
                        }

                        if (imgWidth > 0 && imgHeight > 0) {
                            builder = requestManager.asBitmap().addListener((RequestListener<Bitmap>) requestListener).load(bytes).override(imgWidth, imgHeight);
                        } else {
                            Log.e(TAG, "loadImage - bitmap width: " + imgWidth + " height: " + imgHeight);
                        }
                    } else if (image instanceof Bitmap) {
                        Bitmap bitmap = (Bitmap) image;
                        if (!bitmap.isRecycled()) {
                            // Bitmaps are shown at their own size via SIZE_ORIGINAL. A recycled
                            // bitmap leaves builder null, so nothing is shown and requestListener
                            // is not called.
                            builder = requestManager.asBitmap().addListener((RequestListener<Bitmap>) requestListener).load(bitmap).override(Target.SIZE_ORIGINAL);
                        }
                    } else if (image instanceof Drawable) {
                        Drawable drawable = (Drawable) image;
                        builder = requestManager.asDrawable().addListener((RequestListener<Drawable>) requestListener).load(drawable).override(Target.SIZE_ORIGINAL);
                    }
                    if (builder != null) {
                        // Downsampling is switched off with DownsampleStrategy.NONE, and every
                        // request fades in using the platform fade_in animation.
                        RequestBuilder request = ((RequestBuilder) builder.downsample(DownsampleStrategy.NONE))
                                .transition(GenericTransitionOptions.with(android.R.anim.fade_in));
                        // The request starts on the UI thread. The context and tag are checked
                        // again there because the view may have been given another URL, or its
                        // context destroyed, since the first check.
                        PSThreadManager.getInstance().submitOnUiThread(() -> {
                            try {
                                if (!PSUtils.isDestroyed(context)) {
                                    if (checkTag(iv, url)) {
                                        request.into(iv);
                                    }
                                }
                            } catch (Throwable t) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                            }
                        });
                    }
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void tint(ImageView imageView, int color) {
    }

    @Override
    public void loadImage(ImageView iv, String url, final ImageOptions imageOptions, final IContentManager.IContentListener<ByteContent> imageContentListener) {
        PSThreadManager.getInstance().submit(() -> {
            // Captures what the view shows now so later steps can tell whether a newer image has
            // been drawn since. hasImage(iv) with a different drawable means another load has
            // already filled the view.
            final Drawable originalPlaceholder = iv.getDrawable();
            // Options for placeholder and fallback loads. They always use mMemCache and carry only
            // the caller's placeholder scale type; every other field keeps the ImageOptions
            // default.
            final ImageOptions internalImageOptions = new ImageOptions();
            internalImageOptions.useMemCache = true;
            internalImageOptions.placeholderScaleType = imageOptions.placeholderScaleType;
            RequestOptionsBuilder requestOptionsBuilder = new RequestOptionsBuilder();
            Drawable pholder = imageOptions.placeholder;
            // An explicit Drawable in the options wins; otherwise the drawable is loaded from the
            // matching resource id.
            if (pholder == null) {
                pholder = ContextCompat.getDrawable(mApplication, imageOptions.placeholderResource);
            }
            Drawable fallback = imageOptions.fallback;
            if (fallback == null) {
                fallback = ContextCompat.getDrawable(mApplication, imageOptions.fallbackResource);
            }
            Drawable error = imageOptions.error;
            if (error == null) {
                error = ContextCompat.getDrawable(mApplication, imageOptions.errorResource);
            }
            // The placeholder is not set here. It is added only when a downloaded or cached
            // placeholder becomes available below.
            requestOptionsBuilder.fallback(fallback);
            requestOptionsBuilder.error(error);
            requestOptionsBuilder.priority(imageOptions.mPriority);
            // fallback and pholder are reassigned above, so the anonymous classes and lambdas
            // capture these final copies instead.
            final Drawable mFallback = fallback;
            final Drawable placeholder = pholder;

            // Funnel for every outcome of this load. On failure it draws the fallback drawable
            // under the PLACEHOLDER scale rule, unless the view already shows something newer than
            // originalPlaceholder. In that case it only puts the fallback into the builder for
            // later builds. Either way it then forwards the failure.
            IContentManager.IContentListener listener = new IContentManager.IContentListener<ByteContent>() {
                @Override
                public void failed(ContentException contentException) {
                    try {
                        if (hasImage(iv) && iv.getDrawable() != originalPlaceholder) {
                            requestOptionsBuilder.fallback(mFallback);
                        } else {
                            loadImage(iv, url, requestOptionsBuilder.build(), internalImageOptions, mFallback, null, RESOURCE_TYPE.PLACEHOLDER);
                        }
                        if (imageContentListener != null) {
                            imageContentListener.failed(contentException);
                        }
                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void deliverContent(ByteContent responseContent) {
                    try {
                        if (imageContentListener != null) {
                            imageContentListener.deliverContent(responseContent);
                        }
                    } catch (final Throwable ex) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, ex));
                    }
                }
            };

            try {
                // If the tag does not match at this point, nothing happens at all, not even a
                // callback to imageContentListener.
                if (checkTag(iv, url)) {
                    // A remote placeholder is looked for only when no local placeholder exists or
                    // the view already shows that same drawable object. Otherwise the local
                    // placeholder is set on the UI thread.
                    if (placeholder == null || placeholder == originalPlaceholder) {
                        RequestListener placeholderRequestListener = new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // A failed placeholder display counts as a failure of the whole
                                // load and goes down the fallback path.
                                listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                Log.d(TAG, "onResourceReady: placeholder " + url + " " + isFirstResource);
                                return false;
                            }
                        };
                        // Chooses which placeholder URL to download. The caller's URL is used
                        // unless it equals the stored URL and the stored drawable exists; for
                        // example, options URL A, with the manager already holding A and its
                        // drawable, gives null. Without a caller URL, the stored URL is used only
                        // while no stored drawable exists. A null result means no placeholder is
                        // loaded in this call.
                        String placeHolderUrl = null;
                        if (!TextUtils.isEmpty(imageOptions.placeholderUrl)) {
                            if (!imageOptions.placeholderUrl.equals(getPlaceholderUrl()) || getPlaceholderDrawable() == null) {
                                placeHolderUrl = imageOptions.placeholderUrl;
                            }
                        } else if (!TextUtils.isEmpty(getPlaceholderUrl()) && getPlaceholderDrawable() == null) {
                            placeHolderUrl = getPlaceholderUrl();
                        }
                        if (!TextUtils.isEmpty(placeHolderUrl)) {
                            // A placeholder bitmap found in mMemCache only goes into the builder,
                            // so it appears in Glide requests built after this point rather than
                            // being drawn now.
                            Bitmap bitmap = getBitmapFromMemCache(placeHolderUrl);
                            if (bitmap == null) {
                                // internalImageOptions has useMemCache set, so a successful
                                // download is added to mMemCache under placeHolderUrl, where the
                                // check above finds it on the next call.
                                downloadImageResource(placeHolderUrl, internalImageOptions, new Listeners.SimpleResult<Drawable>() {
                                    @Override
                                    public void result(Drawable drawable) {
                                        // By the time the download ends, the view may have moved
                                        // to another URL, in which case the result is dropped, or
                                        // the main image may already be drawn. In the latter case
                                        // the placeholder only goes into the builder; otherwise it
                                        // is drawn now. A null drawable fails the load as
                                        // INVALID_IMAGE.
                                        if (checkTag(iv, url)) {
                                            if (drawable != null) {
                                                if (hasImage(iv) && iv.getDrawable() != originalPlaceholder) {
                                                    requestOptionsBuilder.placeholder(drawable);
                                                } else {
                                                    loadImage(iv, url, requestOptionsBuilder.build(), internalImageOptions, drawable, placeholderRequestListener, RESOURCE_TYPE.PLACEHOLDER);
                                                }
                                            } else {
                                                listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                            }
                                        }
                                    }
                                }, RESOURCE_TYPE.PLACEHOLDER);
                            } else {
                                Drawable drawable = new BitmapDrawable(iv.getResources(), bitmap);
                                requestOptionsBuilder.placeholder(drawable);
                            }
                        }
                    } else {
                        // A local placeholder is shown directly. The lambda captures placeholder,
                        // which is why it was copied into a final variable.
                        PSThreadManager.getInstance().submitOnUiThread(() -> iv.setImageDrawable(placeholder));
                    }
                    Bitmap bitmap = null;
                    // Main image lookup: an mMemCache hit (when allowed) goes straight to the
                    // view, and a miss goes through the cache manager and network via lis.
                    if (imageOptions.useMemCache) {
                        bitmap = getBitmapFromMemCache(url);
                    }
                    if (bitmap == null) {
                        // Receives bytes from the cache or network. Null content or null bytes
                        // fail through listener. Otherwise the bytes go to the private loadImage
                        // with the NORMAL scale rule and a Bitmap listener that completes the
                        // load.
                        IContentManager.IContentListener lis = new IContentManager.IContentListener<ByteContent>() {
                            @Override
                            public void deliverContent(ByteContent byteContent) {
                                try {
                                    if (byteContent != null) {
                                        byte[] imageBytes = byteContent.getContent();
                                        if (imageBytes == null) {
                                            listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                            return;
                                        }
                                        RequestListener requestListener = new RequestListener<Bitmap>() {
                                            @Override
                                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                                try {
                                                    listener.failed(new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG, e));
                                                } catch (Throwable t) {
                                                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }
                                                return false;
                                            }

                                            @Override
                                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                                try {
                                                    // Success is reported only when Glide drew into an
                                                    // ImageViewTarget whose view has a non-empty tag.
                                                    // The bitmap is cached under that tag's value at
                                                    // this moment, not under the url captured by this
                                                    // closure.
                                                    if (target instanceof ImageViewTarget) {
                                                        ImageViewTarget viewTarget = (ImageViewTarget) target;
                                                        Object imgTag = viewTarget.getView().getTag(R.id.tag_imageUrl);
                                                        String imgUrl = (String) imgTag;
                                                        if (!TextUtils.isEmpty(imgUrl)) {
                                                            if (imageOptions.useMemCache) {
                                                                addToMemCache(imgUrl, Bitmap.createBitmap(resource));
                                                            }
                                                            // The original ByteContent is passed on, so the
                                                            // caller receives the bytes as fetched, before any
                                                            // decryption done in the private loadImage.
                                                            listener.deliverContent(byteContent);
                                                        }
                                                    }
                                                } catch (Throwable t) {
                                                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                }
                                                return false;
                                            }
                                        };
                                        // build() is called at this moment, so a placeholder added
                                        // to the builder after this point does not reach this
                                        // request.
                                        loadImage(iv, url, requestOptionsBuilder.build(), imageOptions, imageBytes, requestListener, RESOURCE_TYPE.NORMAL);
                                    } else {
                                        listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG));
                                    }
                                } catch (Throwable t) {
                                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }

                            @Override
                            public void failed(ContentException ex) {
                                try {
                                    // A URL containing lm is retried instead of failing. The view
                                    // is retagged with the stripped URL first so that checkTag
                                    // passes for it, and then the whole load restarts, including
                                    // placeholder handling. The caller's listener receives the
                                    // retry's outcome instead of this failure.
                                    if (!url.contains("lm")) {
                                        Log.e(TAG, "Failed to load image: " + url);
                                        listener.failed(ex);
                                    } else {
                                        // Retry without the last-modified parameter
                                        Uri uri = Uri.parse(url);
                                        String lm = uri.getQueryParameter("lm");
                                        String newUrl = PSUtils.stripLastModified(url, lm);
                                        iv.setTag(R.id.tag_imageUrl, newUrl);
                                        loadImage(iv, newUrl, imageOptions, imageContentListener);
                                    }
                                } catch (Throwable t) {
                                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                            }
                        };
                        // Unlike downloadImage, every success branch below calls the content
                        // manager itself, so each cache answer ends in one of three ways: cached
                        // bytes delivered to lis, a single content-manager fetch, or, if an
                        // exception is thrown, a failure through listener.
                        if (PSUtils.isValidUrl(url)) {
                            if (imageOptions.checkForDownloaded) {
                                ICacheManager.CacheDaoListener cacheDaoListener = new ICacheManager.CacheDaoListener() {
                                    @Override
                                    public void success(CachedObject cachedObject) {
                                        try {
                                            if (cachedObject != null) {
                                                // Same expiry rule as downloadImage: expired entries
                                                // are still served offline, and zip entries are
                                                // served whatever their expiry.
                                                if (NetworkUtils.isConnected(mApplication) && cachedObject.isExpired() && !cachedObject.isFromZip()) {
                                                    mContentManager.getImage(url, new ContentOptions(imageOptions), lis);
                                                } else {
                                                    cachedObject.setIsFromCache(true);
                                                    if (cachedObject.data != null) {
                                                        ByteContent imageContent = new ByteContent(cachedObject);
                                                        lis.deliverContent(imageContent);
                                                    } else {
                                                        if (!TextUtils.isEmpty(cachedObject.getDirPath())) {
                                                            byte[] file = mCacheManager.getCachedBytesFromDisk(cachedObject);
                                                            if (file != null) {
                                                                cachedObject.data = file;
                                                                ByteContent imageContent = new ByteContent(cachedObject);
                                                                lis.deliverContent(imageContent);
                                                            } else {
                                                                mContentManager.getImage(url, new ContentOptions(imageOptions), lis);
                                                            }
                                                        } else {
                                                            mContentManager.getImage(url, new ContentOptions(imageOptions), lis);
                                                        }
                                                    }
                                                }
                                            } else {
                                                mContentManager.getImage(url, new ContentOptions(imageOptions), lis);
                                            }
                                        } catch (Throwable t) {
                                            listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }

                                    @Override
                                    public void failure(String cachedUrl, ContentException e) {
                                        try {
                                            mContentManager.getImage(url, new ContentOptions(imageOptions), lis);
                                        } catch (Throwable t) {
                                            listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                    }
                                };
                                mCacheManager.getCachedObjectByUrl(url, cacheDaoListener);
                            } else {
                                mContentManager.getImage(url, new ContentOptions(imageOptions), lis);
                            }
                        } else {
                            // Anything that is not a valid URL is treated as a drawable resource
                            // name. A resource that is found is drawn under the FALLBACK scale
                            // rule, so only the caller's mFallbackScaleType can change the view's
                            // scale type.
                            Drawable drawable = getDrawable(iv.getContext(), url, listener);
                            if (drawable != null) {
                                RequestListener resourceRequestListener = new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        try {
                                            listener.failed(new ContentException(ContentException.Reason.INVALID_IMAGE, TAG, e));
                                        } catch (Throwable t) {
                                            listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        try {
                                            // Resource images report success with null content,
                                            // since there are no fetched bytes to hand back.
                                            listener.deliverContent(null);
                                        } catch (Throwable t) {
                                            listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                        }
                                        return false;
                                    }
                                };
                                loadImage(iv, url, requestOptionsBuilder.build(), imageOptions, drawable, resourceRequestListener, RESOURCE_TYPE.FALLBACK);
                            } else {
                                listener.deliverContent(null);
                            }
                        }
                    } else {
                        // Memory-cache hit: the bitmap is drawn under the NORMAL scale rule, and
                        // success carries null content because no bytes were fetched.
                        RequestListener resourceRequestListener = new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                try {
                                    listener.failed(new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG, e));
                                } catch (Throwable t) {
                                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                try {
                                    listener.deliverContent(null);
                                } catch (Throwable t) {
                                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                }
                                return false;
                            }
                        };
                        // No cache-manager or network lookup happens on this path, and cache
                        // options in imageOptions only affect the scale type and decryption
                        // checks.
                        loadImage(iv, url, requestOptionsBuilder.build(), imageOptions, bitmap, resourceRequestListener, RESOURCE_TYPE.NORMAL);
                    }
                }
            } catch (Throwable t) {
                // Errors in this block go through listener, so they can still trigger the fallback
                // display. Only an error inside that handling is reported through ReaderManager
                // instead.
                try {
                    listener.failed(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                } catch (Throwable tt) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, tt));
                }
            }
        });
    }

}
