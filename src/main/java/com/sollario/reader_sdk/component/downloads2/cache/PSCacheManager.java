/*
 * Keeps cached files on disk and their records in a CacheDatabase in step, and answers lookups by
 * url, etag or key. Most database work is submitted as named single-thread tasks to
 * PSThreadManager, and results come back through CacheDaoListener success or failure callbacks
 * instead of return values. Adding a file builds a CachedObject record and hands it to
 * updateCache, which moves the file into its target directory and then upserts the record.
 * getCached tries the etag first and falls back to the request url. dbCleanup and the
 * deleteCachedDir overloads remove records and files that no longer match each other. Errors are
 * caught and sent to ReaderManager.reportError rather than thrown.
 */
package com.sollario.reader_sdk.component.downloads2.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.utilities.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.db.CacheDatabase;
import com.sollario.reader_sdk.component.threading.PSThreadManager;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.MiscUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.io.filefilter.TrueFileFilter;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;

/**
 * Implements ICacheManager on top of BaseManager, which supplies mApplication for opening the
 * database and mReaderManager for the cache directory paths.
 */
public class PSCacheManager extends BaseManager implements ICacheManager {
    private final static String TAG = "PS_" + PSCacheManager.class.getSimpleName();
    /**
     * Assigned once in the constructor; if CacheDatabase.initDb throws, the error is only reported
     * and the field stays null.
     */
    private CacheDatabase mCacheDatabase;

    /**
     * Catches any Throwable from opening the database, so creating the manager itself does not
     * throw.
     */
    public PSCacheManager(IReaderManager readerManager) {
        super(readerManager);
        try {
            mCacheDatabase = CacheDatabase.initDb(mApplication);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    /**
     * Static accessor so the anonymous listeners below can build ContentExceptions with the same
     * tag.
     */
    static String getLogTag() {
        return TAG;
    }

    @Override
    public void deleteCachedDir(String dirPath, final List<String> exceptions, final ICacheManager.CacheDaoListener listener) {
        deleteCachedDir(dirPath, exceptions, listener, true);
    }

    @Override
    public void deleteCachedDir(String dirPath, final List<String> exceptions, final ICacheManager.CacheDaoListener listener, boolean alsoRemoveRecords) {
        // Record deletions run inside one database transaction, while the file deletions happen on
        // disk within the same callback.
        mCacheDatabase.runInTransaction(() -> {
            try {
                File dir = new File(dirPath);
                if (dir.exists() && dir.isDirectory()) {
                    // Passing TrueFileFilter for both the file and directory filters lists every
                    // file in every subdirectory; the directories themselves are not returned.
                    Iterator<File> files = FileUtils.listFiles(dir,
                            TrueFileFilter.INSTANCE,
                            TrueFileFilter.INSTANCE).iterator();
                    boolean allSucceeded = true;
                    while (files.hasNext()) {
                        File file = files.next();
                        // Entries in exceptions are compared with canonical paths, so a kept file
                        // is only matched when its canonical form is listed; a relative path entry
                        // will not match.
                        if (!exceptions.contains(file.getCanonicalPath())) {
                            if (alsoRemoveRecords) {
                                // Records are removed by the file's bare name, not by its key or
                                // full path.
                                mCacheDatabase.cacheDao().deleteByFilename(file.getName());
                            }
                            boolean justDeleted = FileUtils.deleteQuietly(file);
                            // Latches to false once any deletion fails; a later success does not
                            // reset it.
                            allSucceeded = allSucceeded ? justDeleted : false;
                        }
                        // Because allSucceeded stays false, after the first failed deletion the
                        // listener gets a failure call for that file and for every file iterated
                        // after it, including files kept by exceptions.
                        if (listener != null && !allSucceeded) {
                            listener.failure(file.getCanonicalPath(), new ContentException(ContentException.Reason.CACHE_ERROR));
                        }
                    }
                    // The tree is listed again after deleting; if files in exceptions were kept,
                    // the directory is left in place.
                    Collection<File> filesLeft = FileUtils.listFiles(dir,
                            TrueFileFilter.INSTANCE,
                            TrueFileFilter.INSTANCE);
                    // Remove the directory itself once nothing is left in it
                    if (filesLeft.size() <= 0) {
                        try {
                            FileUtils.deleteDirectory(dir);
                        } catch (Throwable t) {
                            // A NoSuchMethodError from deleteDirectory is only logged, while any
                            // other Throwable is reported as an EXCEPTION.
                            if(t instanceof NoSuchMethodError) {
                                Log.w(TAG, "NoSuchMethodError: " + t.getMessage());
                            } else {
                                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                                contentException.setInternalException(new Exception(t.getMessage()));
                                ReaderManager.reportError(contentException);
                            }
                        }
                    }
                    // Success with a null object is called even when some files failed, so a
                    // listener may receive failure calls followed by one success.
                    if (listener != null) {
                        listener.success(null);
                    }
                } else {
                    // A path that is missing or is not a directory ends in a FILE_NOT_FOUND
                    // failure without touching the database.
                    if (listener != null) {
                        listener.failure(dirPath, new ContentException(ContentException.Reason.FILE_NOT_FOUND));
                    }
                }
            } catch (Throwable e) {
                // Any Throwable, including an IOException from getCanonicalPath, is reported and
                // passed to the listener as FILE_NOT_FOUND.
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);

                if (listener != null) {
                    listener.failure(dirPath, new ContentException(ContentException.Reason.FILE_NOT_FOUND));
                }
            }
        });
    }

    @Override
    public void deleteCachedDir(String dirPath, final ICacheManager.CacheDaoListener listener) {
        try {
            // An empty exceptions list means every file under the directory is a candidate, and
            // records are removed too.
            deleteCachedDir(dirPath, new ArrayList<>(0), listener);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void dbCleanup(final Listeners.SimpleResult<Boolean> simpleResult) {
        try {
            // Stale records are those whose full path is null or whose file no longer exists on
            // disk.
            List<CachedObject> cachedObjects = mCacheDatabase.cacheDao().getAllCachedObjects();
            final List<CachedObject> casualities = new ArrayList<>();
            for (CachedObject cachedObject : cachedObjects) {
                String fullPath = cachedObject.getFullPath();
                if (fullPath != null) {
                    File cachedFile = new File(fullPath);
                    if (!cachedFile.exists()) {
                        casualities.add(cachedObject);
                    }
                } else {
                    casualities.add(cachedObject);
                }
            }
            // deleteCachedRecordByKey runs synchronously, so its callbacks arrive during this
            // loop; the result fires once the number of recorded outcomes equals the number of
            // stale records, e.g. on the third callback when three records are stale.
            final List<Boolean> deleted = new ArrayList<>();
            if (!casualities.isEmpty()) {
                for (CachedObject casualCachedObject : casualities) {
                    deleteCachedRecordByKey(casualCachedObject.getKey(), new CacheDaoListener() {
                        @Override
                        public void success(CachedObject cachedObject) {
                            try {
                                deleted.add(true);
                                if (deleted.size() == casualities.size()) {
                                    if (simpleResult != null) {
                                        simpleResult.result(true);
                                    }
                                }
                            } catch (Throwable e) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), e));
                                simpleResult.result(false);
                            }
                        }

                        @Override
                        public void failure(String key, ContentException contentException) {
                            try {
                                deleted.add(false);
                                if (deleted.size() == casualities.size()) {
                                    if (simpleResult != null) {
                                        simpleResult.result(false);
                                    }
                                }
                            } catch (Throwable e) {
                                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), e));
                                simpleResult.result(false);
                            }
                        }
                    });
                }
            } else {
                // Nothing stale means the database already matches the disk, so the result is true
                // straight away.
                simpleResult.result(true);
            }
        } catch (Throwable e) {
            // Covers failures such as reading all records; the result is then false.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            simpleResult.result(false);
        }
    }

    @Override
    public void updateCache(CachedObject cachedObject, String savePath, ICacheManager.CacheDaoListener listener) {
        try {
            // A null filename makes updateCache name the file by the hashed key.
            updateCache(cachedObject, savePath, null, listener);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void updateCache(final CachedObject cachedObject, final String dirPath, String filename, final ICacheManager.CacheDaoListener listener) {
        // The task name includes the record's full path.
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                // The path is decoded, parsed as a Uri and reduced to its path part, so both a
                // file Uri and a plain absolute path resolve to a File; "/data/a" stays "/data/a".
                Uri currentUri = Uri.parse(Uri.decode(cachedObject.getFullPath()));
                File currentFile = new File(currentUri.getPath());

                File destinationDir = FileUtils.getFile(dirPath);

                String targetFilename = filename;
                // Without a filename, the file is named by getHashedName of the key, the same name
                // getFilePathFromKey produces.
                if (TextUtils.isEmpty(targetFilename)) {
                    targetFilename = getHashedName(cachedObject.getKey());
                }

                File expectedFile = FileUtils.getFile(destinationDir, targetFilename);
                // The destination directory is created before the move; the mkdirs result is not
                // checked.
                if (!destinationDir.exists()) {
                    destinationDir.mkdirs();
                }
                try {
                    // Paths are compared as plain strings, not canonical paths; a different target
                    // means the file must be moved.
                    if (!expectedFile.getPath().equals(currentFile.getPath())) {
                        if (currentFile.exists()) {
                            // An existing target is deleted first because FileUtils.moveFile
                            // throws when the destination already exists.
                            if (expectedFile.exists()) {
                                FileUtils.deleteQuietly(expectedFile);
                            }
                            FileUtils.moveFile(currentFile, expectedFile);
                        } else if (cachedObject.isFromZip() && expectedFile.exists()) {
                            Log.d(TAG, "updateCache: file was already moved: " + currentFile.getCanonicalPath() + ", url: " + cachedObject.getKey());
                        } else {
                            // With neither the source nor a zip target present, the listener fails
                            // with CACHE_ERROR and the database is left unchanged.
                            if (listener != null) {
                                listener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.CACHE_ERROR));
                            }
                            return;
                        }

                        // The stored directory is taken from the target file's full path, so it
                        // keeps its prefix and its form may differ from the raw argument.
                        cachedObject.setDirPath(FilenameUtils.getFullPath(expectedFile.getPath()));
                        cachedObject.setFilename(targetFilename);

                        // The upsert comes after the move so the stored record points at the
                        // file's new location.
                        mCacheDatabase.cacheDao().upsert(cachedObject);
                        if (listener != null) {
                            listener.success(cachedObject);
                        }
                    } else if (currentFile.exists()) {
                        if (mCacheDatabase.cacheDao().getCachedObjectByKey(cachedObject.getKey()) == null) {
                            mCacheDatabase.cacheDao().upsert(cachedObject);
                        }
                        if (listener != null) {
                            listener.success(cachedObject);
                        }
                    } else {
                        // File missing at its target: success only if a record already exists
                        // under the key, otherwise CACHE_ERROR.
                        if (mCacheDatabase.cacheDao().getCachedObjectByKey(cachedObject.getKey()) == null) {
                            if (listener != null) {
                                listener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.CACHE_ERROR));
                            }
                        } else {
                            if (listener != null) {
                                listener.success(cachedObject);
                            }
                        }
                    }
                } catch (FileNotFoundException e) {
                    if (listener != null) {
                        listener.failure("File: " + currentFile.getCanonicalPath() + " not found, tried with: " + cachedObject.getKey(), new ContentException(ContentException.Reason.FILE_NOT_FOUND, TAG, e));
                    }
                } catch (IOException e) {
                    if (listener != null) {
                        listener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                    } else {
                        // With no listener, an IOException is reported only in debug builds.
                        if (PSUtils.isDebug()) {
                            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                }

            } catch (Throwable t) {
                // Covers failures outside the move, such as a null full path; these are reported
                // and the listener is not called.
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }, "updateCache" + cachedObject.getFullPath());
    }

    @Override
    public void deleteCachedFile(final String key, final ICacheManager.CacheDaoListener listener) {
        // The record is deleted before its file, and success receives the removed record so the
        // caller still has its details.
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByKey(key);
                if (cachedObject != null) {
                    mCacheDatabase.cacheDao().deleteByKey(key);

                    File file = new File(cachedObject.getFullPath());
                    FileUtils.deleteQuietly(file);

                    if (listener != null) {
                        listener.success(cachedObject);
                    }
                } else {
                    // With no record under the key, the listener gets CACHE_ERROR and no file is
                    // touched.
                    if (listener != null) {
                        listener.failure(key, new ContentException(ContentException.Reason.CACHE_ERROR));
                    }
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);

                if (listener != null) {
                    listener.failure(key, new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        }, "deleteCachedFile");
    }

    @Override
    public String getFilePathFromKey(String url, String dirPath) {
        String hashedName = getHashedName(url);
        return dirPath +
                (!TextUtils.isEmpty(dirPath) && dirPath.endsWith("/") ? "" : "/") +
                hashedName;
    }

    @Override
    public byte[] getCachedBytesFromDisk(CachedObject cachedObject) {
        if (cachedObject != null) {
            try {
                return getCachedBytesFromDisk(cachedObject.getFullPath(), cachedObject.isFromZip());
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
        return null;
    }

    @Override
    public byte[] getCachedBytesFromDisk(String fullPath, boolean isFromZip) {
        // An empty array, not null, is returned when the file does not exist or a read fails.
        byte[] byteArray = new byte[0];
        try {
            Uri currentUri = Uri.parse(Uri.decode(fullPath));
            File currentFile = new File(currentUri.getPath());

            if (currentFile.exists()) {
                // Zip-sourced files are read as raw bytes; other files are read as a
                // RequestQueueSingleton disk entry's data, falling back to the raw bytes if that
                // read throws.
                if (isFromZip) {
                    byteArray = FileUtils.readFileToByteArray(currentFile);
                } else {
                    try {
                        byteArray = RequestQueueSingleton.getInstance().getEntryFromDisk(currentFile).data;
                    } catch (Throwable t) {
                        byteArray = FileUtils.readFileToByteArray(currentFile);
                    }
                }
            }
        } catch (Throwable t) {
            Log.w(TAG, "Error reading from: " + fullPath + ", isFromZip: " + isFromZip);
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return byteArray;
    }


    @Override
    public void getCachedObjectByEtag(final String etag, final ICacheManager.CacheDaoListener listener) {
        // Runs the etag lookup on the worker thread; a missing record ends in CACHE_ERROR.
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByEtag(etag);

                if (listener != null) {
                    if (cachedObject != null) {
                        listener.success(cachedObject);
                    } else {
                        listener.failure(etag, new ContentException(ContentException.Reason.CACHE_ERROR));
                    }
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);

                // The listener receives the same exception that was reported.
                listener.failure(etag, contentException);
            }
        }, "getCachedObjectByEtag");
    }

    @Override
    public void getCachedObjectByKey(final String key, final ICacheManager.CacheDaoListener listener) {
        // Same flow as the etag lookup, but matched on the record key.
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByKey(key);

                if (listener != null) {
                    if (cachedObject != null) {
                        listener.success(cachedObject);
                    } else {
                        listener.failure(key, new ContentException(ContentException.Reason.CACHE_ERROR));
                    }
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);

                listener.failure(key, new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
            }
        }, "getCachedObjectByKey");
    }

    @Override
    public void updateCachedObject(final CachedObject cachedObject, final ICacheManager.CacheDaoListener listener) {
        // Writes the record through the dao's replace rather than upsert.
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                mCacheDatabase.cacheDao().replace(cachedObject);
                if (listener != null) {
                    listener.success(cachedObject);
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
                if (listener != null) {
                    listener.failure(cachedObject.getKey(), new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        }, "updateCachedObject" + cachedObject.getUrl());
    }

    @Override
    public void getCachedObjectByUrl(final String url, final ICacheManager.CacheDaoListener listener) {
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                // An empty url fails with INVALID_URL without reaching the database.
                if (!TextUtils.isEmpty(url)) {
                    // Looked up by the same hash that addToCache stores as the record's hashed
                    // url.
                    String expectedHash = getHashedName(url);
                    CachedObject cachedObject = mCacheDatabase.cacheDao().getCachedObjectByHashedUrl(expectedHash);

                    // When offline, retry the lookup without the "lm" query parameter
                    if ((cachedObject == null)
                            && (!NetworkUtils.isConnected(ReaderManagerInstance.getInstance().getApplicationContext()))
                            && (url.contains("lm"))) {
                        // PSUtils.stripLastModified removes the value read from the "lm"
                        // parameter, and the hash of the remaining url is looked up as a second
                        // try.
                        Uri parsed = Uri.parse(url);
                        String cacheBypassParam = parsed.getQueryParameter("lm");
                        String urlWithoutCacheBypassParam = PSUtils.stripLastModified(url, cacheBypassParam);
                        String hashWithoutCacheBypassParam = getHashedName(urlWithoutCacheBypassParam);
                        cachedObject = mCacheDatabase.cacheDao().getCachedObjectByHashedUrl(hashWithoutCacheBypassParam);
                    }

                    if (cachedObject != null) {
                        if (listener != null) {
                            listener.success(cachedObject);
                        }
                    } else {
                        if (listener != null) {

                            listener.failure(url, new ContentException(ContentException.Reason.CACHE_ERROR));
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.failure(url, new ContentException(ContentException.Reason.INVALID_URL, TAG));
                    }
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));

                if (listener != null) {
                    listener.failure(url, new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                }
            }
        }, "getCachedObjectByUrl " + url);
    }

    @Override
    public void getCachedObject(final String urlOrEtag, final ICacheManager.CacheDaoListener listener) {
        try {
            // The same listener serves both the url and the etag paths, so no fallback happens
            // here.
            getCachedObject(urlOrEtag, listener, listener);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void getCachedObject(final String urlOrEtag, final ICacheManager.CacheDaoListener ifUrlListener, final ICacheManager.CacheDaoListener ifEtagListener) {
        try {
            // A string that passes PSUtils.isValidUrl is looked up by url; anything else is
            // treated as an etag.
            if (PSUtils.isValidUrl(urlOrEtag)) {
                getCachedObjectByUrl(urlOrEtag, ifUrlListener);
            } else {
                getCachedObjectByEtag(urlOrEtag, ifEtagListener);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public String getHashedName(String key) {
        try {
            return BufferedDiskBasedCache.getFilenameForKey(key);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);

            return "";
        }
    }

    @Override
    public void addToCache(String dirPath, final String key, final ICacheManager.CacheDaoListener listener) {
        // Names the file by a SHA-1 of the key's bytes in the platform charset and uses dirPath as
        // the save path too.
        addToCache(dirPath, MiscUtils.toSHA1(key.getBytes()), key, dirPath, listener);
    }

    @Override
    public void addToCache(String dirPath, final String key, String savePath, final ICacheManager.CacheDaoListener listener) {
        // Same SHA-1 naming as above, but with a separate save path.
        addToCache(dirPath, MiscUtils.toSHA1(key.getBytes()), key, savePath, listener);
    }

    @Override
    public void addToCache(String dirPath, final String hashedName, final String key, String savePath, final ICacheManager.CacheDaoListener listener) {
        // Both isFromCache and isFromZip default to true for these overloads.
        addToCache(dirPath, hashedName, key, savePath, true, true, listener);
    }

    @Override
    public void addToCache(String dirPath, String hashedName, String url, String temporaryPath, boolean isFromCache, boolean isFromZip, ICacheManager.CacheDaoListener listener) {
        try {
            // The record starts with dirPath and hashedName, while temporaryPath is what
            // updateCache receives as the destination directory; if updateCache moves the file,
            // the filename becomes getHashedName of the url.
            CachedObject cachedObject = new CachedObject();
            cachedObject.setKey(url);
            cachedObject.setFilename(hashedName);
            cachedObject.setHashedUrl(getHashedName(url));
            cachedObject.setUrl(url);
            cachedObject.setIsFromZip(isFromZip);
            cachedObject.setIsFromCache(isFromCache);
            cachedObject.setDirPath(dirPath);

            updateCache(cachedObject, temporaryPath, listener);
        } catch (Throwable t) {
            // Errors here are reported only; the listener is not notified.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void addToCache(CachedObject cachedObject, final String url, final ICacheManager.CacheDaoListener listener) {
        PSThreadManager.getInstance().submitSingleThreadTask(() -> {
            try {
                // Key, filename and hashed url all come from the url, so the filename matches what
                // getFilePathFromKey builds.
                cachedObject.setKey(url);
                cachedObject.setFilename(getHashedName(url));
                cachedObject.setHashedUrl(getHashedName(url));

                String requestedPath;
                ContentOptions contentOptions = cachedObject.getContentOptions();
                // Without options, the record's own dirPath is used and fresh ContentOptions are
                // attached; with options, their requestedPath is taken and then cleared so a later
                // call does not reuse it.
                if (contentOptions == null) {
                    contentOptions = new ContentOptions();
                    requestedPath = cachedObject.getDirPath();
                    cachedObject.setContentOptions(contentOptions);
                } else {
                    requestedPath = contentOptions.requestedPath;
                    contentOptions.requestedPath = null;
                }
                // With no path chosen, zip-sourced records go to the persistent cache directory
                // and others to the temporary one.
                if (TextUtils.isEmpty(requestedPath)) {
                    if (cachedObject.isFromZip()) {
                        requestedPath = mReaderManager.getPathManager().getPersistentCacheDir();
                    } else {
                        requestedPath = mReaderManager.getPathManager().getTempCacheDir();
                    }
                }
                cachedObject.setDirPath(requestedPath);

                File dir = new File(requestedPath);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Bytes are written through RequestQueueSingleton only when data is present and
                // the options ask for the file to be written.
                if (cachedObject.data != null && contentOptions.shouldWriteFile) {
                    RequestQueueSingleton.getInstance().fileWasGood(url, dir, cachedObject);
                }

                // The record is saved only when the options ask for it, so the file can be written
                // without a database entry.
                if (contentOptions.shouldSaveRecord) {
                    mCacheDatabase.cacheDao().upsert(cachedObject);
                }

                if (listener != null) {
                    listener.success(cachedObject);
                }
            } catch (Throwable e) {
                // Failures are reported only; the listener is not notified.
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }, "addToCache" + cachedObject.getUrl());
    }

    @Override
    public void getCached(BytesRequest request, ICacheManager.CacheDaoListener listener) {
        // A null request is ignored; otherwise the etag is preferred as the key and the url is
        // used when the etag is null.
        if (request != null) {
            try {
                String etag = request.getEtag();
                String url = request.getUrl();

                getCached(request, etag != null ? etag : url, listener);
            } catch (Throwable t) {
                ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                contentException.setInternalException(t);
                ReaderManager.reportError(contentException);
            }
        }
    }

    @Override
    public void getCached(BytesRequest request, String key, final ICacheManager.CacheDaoListener listener) {
        try {
            // Falls back to a lookup by the request's url when the etag lookup fails
            ICacheManager.CacheDaoListener ifFailureListener = new ICacheManager.CacheDaoListener() {
                @Override
                public void success(CachedObject cachedObject) {
                    try {
                        listener.success(cachedObject);
                    } catch (Throwable t) {
                        ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }
                }

                @Override
                public void failure(String key, ContentException contentException) {
                    try {
                        String url = "";
                        if (request != null) {
                            url = request.getUrl();
                            request.debug("cache not found: " + key + ", trying: " + url);
                            getCachedObjectByUrl(url, listener);
                        }
                    } catch (Throwable e) {
                        ContentException contentException2 = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                        contentException2.setInternalException(e);
                        ReaderManager.reportError(contentException2);
                    }
                }
            };

            // Dereferences the request, so a null request lands in the catch below and is only
            // reported.
            request.debug("cache lookup for: " + key);
            getCachedObject(key, listener, ifFailureListener);
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void deleteCachedRecordByKey(String key, ICacheManager.CacheDaoListener listener) {
        try {
            mCacheDatabase.cacheDao().deleteByKey(key);
            if (listener != null) {
                listener.success(null);
            }
        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }
}
