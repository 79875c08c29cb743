/*
 * Base for content that wraps a single value of type T on top of BaseContent's location fields.
 * equals treats a Feed as equal when the Feed's non-empty content string equals mContent; every
 * other case is decided by BaseContent. hashCode uses mContent's hash when it is set. The
 * cache-entry constructor copies URL, directory, file name, key and origin flags from a
 * CachedObject. Errors in these methods are reported through ReaderManager.reportError and are not
 * thrown.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.room.Ignore;

import com.android.volley.Cache;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

public abstract class SimpleContent<T> extends BaseContent{

    @Ignore
    private static final String TAG = "SimpleContent";

    /**
     * The Parcel constructor only restores BaseContent fields; this value is set through
     * setContent.
     */
    protected T mContent;

    public SimpleContent(){super();}

    public SimpleContent(Parcel in) {
        super(in);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        try {
            // Only a Feed argument takes this shortcut. For example, a Feed holding "a.xml" equals
            // content whose mContent is "a.xml"; an empty Feed string falls through to
            // super.equals.
            if (obj instanceof Feed) {
                final Feed content = (Feed) obj;
                final String url = content.getContent();

                if (!TextUtils.isEmpty(url) && url.equals(mContent)) {
                    return true;
                }
            }
        } catch (Throwable ex){
            ContentException reportedEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportedEx.setInternalException(ex);
            ReaderManager.reportError(reportedEx);
        }

        return super.equals(obj);
    }

    public T getContent() {
        return mContent;
    }

    @Override
    public int hashCode() {
        try {
            // Falls back to BaseContent's hash when mContent is null or its hashCode throws.
            if (mContent != null) {
                return mContent.hashCode();
            }
        } catch (Throwable ex){
            ContentException reportedEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportedEx.setInternalException(ex);
            ReaderManager.reportError(reportedEx);
        }

        return super.hashCode();
    }

    public void setContent(T content) {
        this.mContent = content;
    }

    public SimpleContent(final Cache.Entry cacheEntry){
        try {
            // Any other entry type leaves every field unset. If a getter throws, the setters after
            // it do not run, so the object is left partly filled.
            if (cacheEntry instanceof CachedObject) {
                CachedObject cachedObject = (CachedObject) cacheEntry;
                setUrl(cachedObject.getUrl());
                setContentDir(cachedObject.getDirPath());
                setFileName(cachedObject.getFilename());
                setKey(cachedObject.getKey());
                setIsFromCache(cachedObject.isFromCache());
                setIsFromZip(cachedObject.isFromZip());
            }
        }catch (Throwable ex){
            final ContentException reportedEx = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            reportedEx.setInternalException(ex);
            ReaderManager.reportError(reportedEx);
        }
    }
}
