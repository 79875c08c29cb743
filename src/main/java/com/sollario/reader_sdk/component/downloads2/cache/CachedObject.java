/*
 * Room entity stored by mKey, built on Volley's Cache.Entry so that one object carries both where
 * a fetched file lives and the HTTP cache fields of the response. Each column field is reached
 * through its getter and setter, and getFullPath joins the two location fields into one path.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.android.volley.Cache;
import com.sollario.reader_sdk.component.content.ContentOptions;

/**
 * Room entity of the cache index: one downloaded file, where it is kept (dirPath + filename), the
 * URL and key it was fetched under, and the HTTP cache fields of Volley's entry that it extends.
 */
@Entity
public class CachedObject extends Cache.Entry {
    @ColumnInfo(name = "dirPath")
    private String mDirPath;
    @ColumnInfo(name = "filename")
    private String mFilename;
    @ColumnInfo(name = "androidDownloadId")
    private long mDownloadId;
    /**
     * The primary key starts as an empty string and setKey stores null as an empty string, so a
     * fresh object meets Room's non-null primary key rule.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "key")
    private String mKey = "";
    @ColumnInfo(name = "type")
    private String mType;
    @ColumnInfo(name = "url")
    private String mUrl;
    @ColumnInfo(name = "hashedUrl")
    private String mHashedUrl;
    @ColumnInfo(name = "isFromCache")
    private boolean mIsFromCache;
    @ColumnInfo(name = "isFromZip;")
    private boolean mIsFromZip;
    /**
     * Not stored by Room, so an object read back from the table has null options until
     * setContentOptions is called.
     */
    @Ignore
    private ContentOptions mContentOptions;

    /**
     * Room needs this no-argument constructor to build objects for loaded rows.
     */
    public CachedObject() {
    }

    public String getDirPath() {
        return mDirPath;
    }

    public void setDirPath(String dirPath) {
        mDirPath = dirPath;
    }

    public String getFilename() {
        return mFilename;
    }

    public void setFilename(String filename) {
        mFilename = filename;
    }

    /** The file's full path: dirPath followed by filename. */
    public String getFullPath() {
        // Null parts drop out and a slash is added only when dirPath lacks one: "/data/x" with
        // "a.zip" gives "/data/x/a.zip", "/data/x/" gives the same, a null dirPath gives "a.zip",
        // and both null gives null.
        if (mDirPath == null) {
            return mFilename;
        }
        if (mFilename == null) {
            return mDirPath;
        }
        return mDirPath.endsWith("/") ? mDirPath + mFilename : mDirPath + "/" + mFilename;
    }

    public long getDownloadId() {
        return mDownloadId;
    }

    public void setDownloadId(long downloadId) {
        mDownloadId = downloadId;
    }

    @NonNull
    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        mKey = key != null ? key : "";
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getHashedUrl() {
        return mHashedUrl;
    }

    public void setHashedUrl(String hashedUrl) {
        mHashedUrl = hashedUrl;
    }

    public boolean isFromCache() {
        return mIsFromCache;
    }

    public void setIsFromCache(boolean isFromCache) {
        mIsFromCache = isFromCache;
    }

    public boolean isFromZip() {
        return mIsFromZip;
    }

    public void setIsFromZip(boolean isFromZip) {
        mIsFromZip = isFromZip;
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    public void setContentOptions(ContentOptions contentOptions) {
        mContentOptions = contentOptions;
    }
}
