/*
 * Declares a cache of CachedObject entries that can be reached by key, URL, ETag or a
 * BytesRequest, and can be added, updated or deleted one file or one directory at a time. Most
 * calls return nothing and report through a CacheDaoListener: success carries a CachedObject, and
 * failure carries the URL and a ContentException. getFilePathFromKey, getHashedName and both
 * getCachedBytesFromDisk overloads instead return their result directly to the caller. dbCleanup
 * is the one asynchronous call that reports through a Listeners.SimpleResult<Boolean>.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import java.util.List;

public interface ICacheManager {
    void addToCache(CachedObject cachedObject, String url, ICacheManager.CacheDaoListener listener);
    void deleteCachedDir(String dirPath, List<String> exceptions, ICacheManager.CacheDaoListener listener);
    /**
     * The only deleteCachedDir overload that takes alsoRemoveRecords; the other two overloads
     * leave that choice to the implementation.
     */
    void deleteCachedDir(String dirPath, List<String> exceptions, ICacheManager.CacheDaoListener listener, boolean alsoRemoveRecords);
    void deleteCachedDir(String dirPath, ICacheManager.CacheDaoListener listener);
    /**
     * The outcome arrives as a Boolean through SimpleResult, so no CachedObject or
     * ContentException reaches the caller.
     */
    void dbCleanup(Listeners.SimpleResult<Boolean> simpleResult);
    void updateCache(CachedObject cachedObject, String savePath, ICacheManager.CacheDaoListener listener);
    void updateCache(CachedObject cachedObject, String dirPath, String filename, ICacheManager.CacheDaoListener listener);
    void deleteCachedFile(String key, ICacheManager.CacheDaoListener listener);
    /**
     * Answers synchronously and needs no listener, so the caller can build a path before any file
     * exists.
     */
    String getFilePathFromKey(String url, String dirPath);
    byte[] getCachedBytesFromDisk(CachedObject cachedObject);
    /**
     * Reads bytes by full path; isFromZip says how that path is to be read, unlike the
     * CachedObject overload.
     */
    byte[] getCachedBytesFromDisk(String fullPath, boolean isFromZip);
    void getCachedObjectByEtag(String etag, ICacheManager.CacheDaoListener listener);
    void getCachedObjectByKey(String key, ICacheManager.CacheDaoListener listener);
    void updateCachedObject(CachedObject cachedObject, ICacheManager.CacheDaoListener listener);
    void getCachedObjectByUrl(String url, ICacheManager.CacheDaoListener listener);
    void getCachedObject(String urlOrEtag, ICacheManager.CacheDaoListener listener);
    /**
     * Takes one listener for each reading of the string, URL or ETag, so the caller can tell which
     * case answered.
     */
    void getCachedObject(String urlOrEtag, ICacheManager.CacheDaoListener ifUrlListener, ICacheManager.CacheDaoListener ifEtagListener);
    String getHashedName(String key);
    void addToCache(String dirPath, String key, ICacheManager.CacheDaoListener listener);
    void addToCache(String dirPath, String key, String savePath, ICacheManager.CacheDaoListener listener);
    void addToCache(String dirPath, String hashedName, String key, String savePath, ICacheManager.CacheDaoListener listener);
    void addToCache(String dirPath, String hashedName, String url, String temporaryPath, boolean isFromCache, boolean isFromZip, ICacheManager.CacheDaoListener listener);
    void getCached(BytesRequest request, ICacheManager.CacheDaoListener listener);
    /**
     * The same look-up as the one-argument form, with an explicit key instead of the one
     * BytesRequest gives its object, which is the request URL.
     */
    void getCached(BytesRequest request, String key, ICacheManager.CacheDaoListener listener);
    void deleteCachedRecordByKey(String key, ICacheManager.CacheDaoListener listener);

    /** Result of a cache record look-up or update. */
    interface CacheDaoListener {
        void success(CachedObject co);

        /**
         * The URL is passed on failure because no CachedObject exists to carry it.
         */
        void failure(String url, ContentException e);
    }
}
