/*
 * Byte content that also records a zip location. Instances are built empty, from a Parcel, from a
 * cache entry or from a ZipDownloadStub. The cache-entry and stub constructors fill the id, URL
 * and file location from their source. The Parcel form appends mZipLocation after ByteContent's
 * fields.
 */
package com.sollario.reader_sdk.component.object.content;

import android.os.Parcel;

import com.android.volley.Cache;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import org.apache.commons.io.FilenameUtils;

public class ZipContent extends ByteContent {
    private String mZipLocation;

    public ZipContent() {
        super();
    }

    public String getZipLocation() {
        return mZipLocation;
    }

    public void setZipLocation(String zipLocation) {
        this.mZipLocation = zipLocation;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written last, so the Parcel constructor must read it after super(in).
        dest.writeString(this.mZipLocation);
    }

    public ZipContent(Parcel in) {
        super(in);
        this.mZipLocation = in.readString();
    }

    public ZipContent(final Cache.Entry cacheEntry){
        super(cacheEntry);

        if (cacheEntry instanceof CachedObject) {
            CachedObject cachedObject = (CachedObject) cacheEntry;

            // A negative download id such as -1 means there is none, and mId keeps whatever the
            // superclass set.
            if (cachedObject.getDownloadId() > -1) {
                mId = String.valueOf(cachedObject.getDownloadId());
            }

            ContentOptions contentOptions = cachedObject.getContentOptions();
            if(contentOptions != null){
                // mZipLocation stays null when the entry carries no ContentOptions.
                mZipLocation = contentOptions.requestedPath;
            }
        }
    }

    public ZipContent(final ZipDownloadStub zipDownloadStub){
        mId = String.valueOf(zipDownloadStub.mDownloadId);
        setUrl(zipDownloadStub.mZipUrl);
        // Splits the stored path: "/data/books/a.zip" gives the file name "a.zip" and the
        // directory "/data/books/".
        setFileName(FilenameUtils.getName(zipDownloadStub.mFileName));
        setContentDir(FilenameUtils.getFullPath(zipDownloadStub.mFileName));
        // The key is copied from the URL, so it must come after setUrl.
        setKey(getUrl());
    }
}
