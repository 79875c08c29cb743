/*
 * Room queries over the cachedobject table. They look up one cached object by key, hashed URL,
 * etag, filename or URL, count how many of a list of keys are present, list all rows, and delete
 * rows by key or filename.
 */
package com.sollario.reader_sdk.component.object.db.dao;

import androidx.room.Dao;
import androidx.room.Query;

import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;

import java.util.List;

@Dao
public abstract class CacheDao implements BaseDao<CachedObject> {

    private static final String TAG = "CacheDao";

    /**
     * The column name is back-quoted because KEY is an SQL keyword. With LIMIT 1, Room returns the
     * first match or null when none match.
     */
    @Query("SELECT * FROM cachedobject WHERE `key`=:key LIMIT 1")
    public abstract CachedObject getCachedObjectByKey(String key);

    /**
     * Each matching row is counted once, so a key repeated in keys does not add to the count. With
     * distinct keys, comparing the result to keys.size() shows whether all of them are cached.
     */
    @Query("SELECT COUNT(`key`) FROM cachedobject WHERE `key` in (:keys)")
    public abstract int getCachedObjectCount(List<String> keys);

    @Query("SELECT * FROM cachedobject WHERE hashedUrl=:hashedUrl LIMIT 1")
    public abstract CachedObject getCachedObjectByHashedUrl(String hashedUrl);

    @Query("SELECT * FROM cachedobject WHERE etag=:etag LIMIT 1")
    public abstract CachedObject getCachedObjectByEtag(String etag);

    @Query("SELECT * FROM cachedobject WHERE filename=:filename LIMIT 1")
    public abstract CachedObject getCachedObjectByFilename(String filename);

    @Query("SELECT * FROM cachedobject WHERE url=:url LIMIT 1")
    public abstract CachedObject getCachedObjectByUrl(String url);

    @Query("DELETE FROM cachedobject WHERE `key`=:key")
    public abstract void deleteByKey(String key);

    @Query("DELETE FROM cachedobject WHERE filename=:filename")
    public abstract void deleteByFilename(String filename);

    @Query("SELECT * FROM cachedobject")
    public abstract List<CachedObject> getAllCachedObjects();
}
