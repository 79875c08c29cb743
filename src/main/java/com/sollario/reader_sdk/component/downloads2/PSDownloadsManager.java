/*
 * Downloads content for the reader SDK along two paths: byte requests go through a shared Volley
 * request queue with a cache layer in front, and large zip files go one at a time through a
 * separate download manager. A byte request enters through download, which either checks the cache
 * first or calls attemptDownload. doDownload sends it, and its retry listener routes successes to
 * the HEAD or GET handlers and failures to onRequestFailed, which retries, falls back to the cache
 * or fails the listener. mActiveRequests holds one in-flight request per URL, and later requests
 * for that URL wait in mAllDuplicateRequests until they are finished or cancelled. Requests made
 * before both background init tasks finish are only registered, and doEarlyDownloads resends them;
 * zip requests are queued on mBigDownloadQueue and started by checkZipQueue while no other zip is
 * running.
 */
package com.sollario.reader_sdk.component.downloads2;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Response;
import com.android.volley.TimeoutError;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadConsts;
import com.sollario.downloads.components.DownloadStub;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.downloads.interfaces.Listeners.ManagedDownloadListener;
import com.sollario.downloads.manager.SollarioDownloadManager;
import com.sollario.downloads.objects.QueueStub;
import com.sollario.downloads.objects.ZipDownloadStub;
import com.sollario.httputils.DownloaderException;
import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerInstance;
import com.sollario.reader_sdk.component.content.BaseManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.request.BytesRequest;
import com.sollario.reader_sdk.component.downloads2.request.GenericRequest;
import com.sollario.reader_sdk.component.downloads2.request.ProgressRequest;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ZipStubWithRequest;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.NetworkUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.apache.commons.io.FilenameUtils;

public class PSDownloadsManager extends BaseManager implements IDownloadsManager {
    /**
     * Log and error tag; the ContentExceptions created in this class are tagged with it.
     */
    protected static final String TAG = "PS_" + PSDownloadsManager.class.getSimpleName();

    /**
     * Background thread whose looper runs the two init tasks posted by the constructor; its
     * handler is also given to the big download manager.
     */
    protected final HandlerThread mHandlerThread;
    protected final Handler mHandler;

    protected IEndpointManager mEndpointManager;
    protected ICacheManager mCacheManager;
    protected IPathManager mPathManager;
    /**
     * Shared Volley queue from RequestQueueSingleton; it is usable only after initaliseMeOnce has
     * run on the handler thread.
     */
    protected RequestQueueSingleton mRequestQueue;

    /**
     * Header that carries contentOptions.apiKey when the key is non-empty; with no key, requests
     * get no header map at all.
     */
    protected final static String HEADER_APIKEY = "x-api-key";

    //Track active downloads
    protected HashMap<String, BytesRequest> mActiveRequests;
    /**
     * Requests that arrived for a URL while another request for it was active, keyed by URL.
     * Duplicates are never sent themselves; each list is removed as a whole when the active
     * request finishes or is cancelled, and then every member with a listener is notified.
     */
    protected HashMap<String, List<BytesRequest>> mAllDuplicateRequests;

    //Init done
    protected boolean mRequestQueueInitDone;
    /**
     * Set on the handler thread once its init task succeeds; isInitDone needs both this and the
     * request queue flag, so if either task throws, requests stay registered but unsent.
     */
    protected boolean mBigDownloadManagerInitDone;



    //Downloads module
    protected SollarioDownloadManager mBigDownloadManager;
    /**
     * Pending zip downloads, drained oldest first because items are inserted at index 0 and pop
     * takes the top. Being static, it is shared by all instances and each constructor replaces it.
     */
    protected static Stack<ZipStubWithRequest> mBigDownloadQueue;
    /**
     * True while a zip started by checkZipQueue is running; it is cleared by the completion and
     * failure callbacks or when starting fails, which lets the next checkZipQueue start another
     * item.
     */
    protected boolean mIsDownloadingZip;



    /**
     * Instantiate a new downloads manager
     * @param manager
     */
    public PSDownloadsManager(final IReaderManager manager) {
        // mApplication is not declared here and so comes from the base class; it is used below for
        // the thread name, the cache directory and the network checks.
        super(manager);

        mHandlerThread = new HandlerThread(ReaderManager.class.getSimpleName() + mApplication.getPackageName());
        // The thread has to be started before getLooper can hand a looper to the handler.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper());

        try {
            //Grab utilities from reader manager
            mEndpointManager = manager.getEndpointManager();
            mCacheManager = manager.getCacheManager();
            mPathManager = manager.getPathManager();

            //Pull existing request queue class
            mRequestQueue = RequestQueueSingleton.getInstance();
            //init on the handler thread
            mHandler.post(()->{
                try {
                    // Init runs on the handler thread rather than the caller's thread, and the
                    // queue gets the canonical path of the app cache directory.
                    mRequestQueue.initaliseMeOnce(mApplication, mApplication.getCacheDir().getCanonicalPath());
                    mRequestQueueInitDone = true;
                    // Both init tasks call doEarlyDownloads. They run in posting order on one
                    // thread, so only a call that finds both flags set resends the held requests.
                    doEarlyDownloads();
                } catch (Throwable throwable) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
                }
            });

            mActiveRequests = new HashMap<>();
            mAllDuplicateRequests = new HashMap<>();

            //Download module
            mBigDownloadQueue = new Stack<ZipStubWithRequest>();
            mHandler.post(()->{
                try {
                    // Built on the handler thread; until it exists, isInitDone is false and
                    // cancelDownload skips the zip cancel.
                    mBigDownloadManager = new SollarioDownloadManager(mApplication, mHandler);
                    mBigDownloadManagerInitDone = true;
                    doEarlyDownloads();
                } catch (Throwable throwable) {
                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
                }
            });

            //Show in Downloads UI for debug builds only
            DownloadConsts.SHOW_IN_DOWNLOADS_UI = PSUtils.isDebug();
        } catch (Throwable throwable) {
            // A failure anywhere in setup is only reported; the object is still created with
            // whichever fields were set before the throw.
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
        }
    }
    /**
     * Shorthand for a cache listener with no earlier network error, used after a HEAD response; a
     * miss then becomes MISSING_CACHE in onCacheMissed.
     */
    protected ICacheManager.CacheDaoListener getCacheListener(final BytesRequest downloaderRequest, final DownloadListener downloaderListener) {
        return getCacheListener(downloaderRequest, null, downloaderListener);
    }

    /**
     * Builds the callback for a cache lookup. Both outcomes first mark the request cache-checked,
     * which keeps onRequestFailed from going back to the cache for the same request. A hit goes to
     * onCacheExpired only when the device is online and the entry is expired and not from a zip;
     * otherwise it goes to onCacheFound. A miss passes the earlier network error, if any, on to
     * onCacheMissed. Returns null only if building the listener throws.
     */
    protected ICacheManager.CacheDaoListener getCacheListener(final BytesRequest downloaderRequest, final ContentException downloaderException, final DownloadListener downloaderListener) {
        try {
            return new ICacheManager.CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        downloaderRequest.setCacheChecked(true);
                        // For example, an expired entry read while offline, or an expired entry
                        // that came from a zip, counts as found and is returned as it is.
                        if (NetworkUtils.isConnected(mApplication) && cachedObject.isExpired() && !cachedObject.isFromZip()) {
                            //Should be downloaded, expired
                            onCacheExpired(downloaderRequest, cachedObject, downloaderListener);
                        } else {
                            //Return cache!
                            onCacheFound(downloaderRequest, cachedObject, downloaderListener);
                        }
                    } catch (Throwable e) {
                        // An exception while deciding goes to onCacheError together with the
                        // entry, so the entry is deleted and the download is tried again.
                        onCacheError(downloaderRequest, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
                    }
                }

                @Override
                public void failure(final String url, final ContentException e) {
                    try {
                        downloaderRequest.setCacheChecked(true);

                        // The lookup's own error is not used; the captured downloaderException,
                        // possibly null, decides the reason that onCacheMissed passes on.
                        onCacheMissed(downloaderRequest, downloaderException, downloaderListener);
                    } catch (Throwable t) {
                        onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), downloaderListener);
                    }

                }
            };
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
        }

        // Reached only when building the listener threw; the caller then holds a null listener.
        return null;
    }

    /**
     * Gets cached object
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    protected void getCachedObject(final BytesRequest downloaderRequest, final ContentException downloaderException, final DownloadListener downloaderListener) {
        // Looks the request up in the cache. For network_only requests it skips the lookup and
        // reports a miss at once. Either way the listener from getCacheListener decides what
        // follows: found, expired, or missed, with downloaderException carried on to
        // onRequestFailed.
        try {
            final ICacheManager.CacheDaoListener cacheDaoListener = getCacheListener(downloaderRequest, downloaderException, downloaderListener);
            //Check if network only request
            if (!downloaderRequest.getContentOptions().cacheStrategy.equals("network_only")) {
                mCacheManager.getCached(downloaderRequest, cacheDaoListener);
            } else {
                //pretend download failed, network only request!
                cacheDaoListener.failure(downloaderRequest.getUrl(), downloaderException);
            }
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
        }
    }

    /**
     * Move/update and return listener
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    protected void onCacheFound(final BytesRequest downloaderRequest, final CachedObject cachedObject, final DownloadListener downloaderListener) {
        // Delivers a cache hit to the listener. Data already in memory is returned as it is.
        // Otherwise the bytes are read from the entry's directory on disk, and an unreadable or
        // directory-less entry goes to onCacheError, which deletes it and downloads again. On
        // success the request leaves the active map before the listener runs, and waiting
        // duplicates then receive the same object.
        try {
            if (cachedObject != null) {
                // Listeners, duplicates included, then see isFromCache as true.
                cachedObject.setIsFromCache(true);

                //If there's data, return it straight away
                final String url = downloaderRequest.getUrl();
                // In-memory data is returned directly.
                if (cachedObject.data != null) {
                    downloaderRequest.debug("cache found: " + cachedObject.getUrl());
                    removeActiveRequest(url);
                    downloaderListener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                    // Duplicates waiting on this URL get the same object, so they are answered
                    // without another download.
                    finishDuplicateRequests(cachedObject, url);
                } else {
                    //Check if this item has been stored on disk
                    if (!TextUtils.isEmpty(cachedObject.getDirPath())) {
                        //Check if pre-existing file on disk
                        final byte[] existingData = mCacheManager.getCachedBytesFromDisk(cachedObject);
                        // The bytes read from disk are stored on the entry so listeners receive
                        // them; the value may be null.
                        cachedObject.data = existingData;
                        // Zero-length data is accepted only for the init endpoint URL. An empty
                        // file for any other URL fails this check and goes to onCacheError, which
                        // deletes it and downloads again.
                        if (existingData != null && (existingData.length > 0 || cachedObject.getUrl().equalsIgnoreCase(mEndpointManager.getInitEndpoint().toString()))) {
                            downloaderRequest.debug("cache found: " + cachedObject.getUrl());

                            ContentOptions payloadSettings = downloaderRequest.getContentOptions();

                            // Both keep their defaults, null and false, when the request has no
                            // content options, so the entry is returned where it is stored.
                            String overridePath = null;
                            boolean forceMove = false;

                            //Retrieve custom requested path & force move flag
                            if (payloadSettings != null) {
                                overridePath = payloadSettings.requestedPath;
                                forceMove = payloadSettings.forceMove;

                                //Set updated settings
                                cachedObject.setContentOptions(payloadSettings);
                            }

                            //Determine location to save
                            final String currentPath = cachedObject.getDirPath();

                            // Example: an entry stored in /a/ with requestedPath /b/ is moved to
                            // /b/; with requestedPath /a/ it moves only if forceMove is set; an
                            // empty requestedPath never moves it.
                            final String requestedPath = overridePath;

                            //Check if we've requested an override path
                            if (!TextUtils.isEmpty(requestedPath)) {
                                //Check override location: must be different, or be a forced move operation
                                if (!currentPath.equals(requestedPath) || forceMove) {
                                    downloaderRequest.debug("moving: " + cachedObject.getUrl() + " to: " + requestedPath);
                                    //Update cache location
                                    mCacheManager.updateCache(cachedObject, requestedPath, null);
                                }
                            }

                            // The request is removed before notifying. The listener reference
                            // passed into this method is still the one called below.
                            removeActiveRequest(url);

                            downloaderListener.onSuccess(url, cachedObject.isFromCache(), cachedObject);

                            //check for duplicate requests awaiting response on this cache
                            finishDuplicateRequests(cachedObject, url);
                        } else {
                            // The bytes could not be read, so the entry is handed to onCacheError,
                            // which deletes it and tries the network.
                            onCacheError(downloaderRequest, cachedObject, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), downloaderListener);
                        }
                    } else {
                        // The entry has neither data in memory nor a directory, so it takes the
                        // same delete-and-download path.
                        onCacheError(downloaderRequest, cachedObject, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), downloaderListener);
                    }
                }
            } else {
                // With no entry at all, onCacheError receives no object, so the request fails
                // instead of being retried.
                onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), downloaderListener);
            }
        } catch (Throwable e) {
            // The entry is passed on here too, so an exception also leads to the
            // delete-and-download path.
            onCacheError(downloaderRequest, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
        }
    }

    /**
     * Central failure handler with three cases. With a request and a cached object, the stored
     * entry is deleted and the download is attempted again, whether or not the delete worked. With
     * a request but no object, the request is finished: removed from the active map, its
     * duplicates failed with FAILED_DUPLICATE_REQUESTS, and its listener told the exception's
     * reason or CACHE_ERROR. With no request, the listener is failed with INVALID_REQUEST. A
     * passed exception is reported in every case, including the retry case.
     */
    protected void onCacheError(final BytesRequest downloaderRequest, final CachedObject cachedObject,
                                ContentException contentException, final DownloadListener downloaderListener) {
        String url = null;
        String message = "cache error";
        try {
            if (downloaderRequest != null) {
                url = downloaderRequest.getUrl();
                if (cachedObject != null) {
                    // The cached object's URL takes precedence, so the delete targets the stored
                    // entry.
                    url = cachedObject.getUrl();
                    message += ": " + url;
                    //Delete failed cache if exists
                    final ICacheManager.CacheDaoListener deleteListener = new ICacheManager.CacheDaoListener() {
                        // This callback's parameter shadows the outer cachedObject; the retry uses
                        // the outer request and listener either way.
                        @Override
                        public void success(final CachedObject cachedObject) {
                            try {
                                //Try download again once the cache has been deleted
                                attemptDownload(downloaderRequest, downloaderListener);
                            } catch (Throwable e) {
                                // With a null request, this nested call lands in the
                                // INVALID_REQUEST case.
                                onCacheError(null, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
                            }
                        }

                        @Override
                        public void failure(final String url, final ContentException e) {
                            try {
                                //Try download anyway if cache operation fails
                                attemptDownload(downloaderRequest, downloaderListener);
                            } catch (Throwable t) {
                                onCacheError(null, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), downloaderListener);
                            }

                        }
                    };

                    //Delete
                    mCacheManager.deleteCachedFile(url, deleteListener);
                } else {
                    message += ": " + url;
                    // With no cached object, the request is finished here and the listener is
                    // failed. The exception is reported once below.
                    removeActiveRequest(url);
                    finishDuplicateRequests(null, url);
                    if (downloaderListener != null) {
                        downloaderListener.onFailure(url, contentException != null ? contentException.getError() : ContentException.Reason.CACHE_ERROR);
                    }
                    downloaderRequest.debug(message);
                }
            } else {
                // Built up front so it can be reported alongside any exception that was passed in.
                final ContentException invalidRequest = new ContentException(ContentException.Reason.INVALID_REQUEST, TAG);
                if (cachedObject != null) {
                    url = cachedObject.getUrl();
                }

                removeActiveRequest(url);
                finishDuplicateRequests(cachedObject, url);

                if (downloaderListener != null) {
                    downloaderListener.onFailure(url, ContentException.Reason.INVALID_REQUEST);
                }

                if (downloaderRequest != null) {
                    downloaderRequest.debug(message);
                }

                // Example: with a null request and a null exception, only INVALID_REQUEST is
                // reported; with a null request and a CACHE_ERROR exception, INVALID_REQUEST is
                // reported here and CACHE_ERROR below.
                if (contentException == null) {
                    contentException = invalidRequest;
                } else {
                    ReaderManager.reportError(invalidRequest);
                }
            }
            //Can be null if deleting cache error
            if (contentException != null) {
                ReaderManager.reportError(contentException);
            }
        } catch (Throwable e) {
            // An exception inside this handler ends the request with reason EXCEPTION; url can
            // still be null at this point if the request was null.
            final ContentException deleteCacheException = new ContentException(ContentException.Reason.EXCEPTION, TAG, e);
            removeActiveRequest(url);
            //Make sure we always notify downloader listener
            finishDuplicateRequests(cachedObject, url);

            if (downloaderListener != null) {
                downloaderListener.onFailure(url, deleteCacheException.getError());
            }
            if (downloaderRequest != null) {
                downloaderRequest.debug(message);
            }

            ReaderManager.reportError(deleteCacheException);
        }
    }

    /**
     * Resends requests that attemptDownload registered but held back before init finished, and
     * does nothing until isInitDone is true. Each held BytesRequest is cancelled without clearing
     * its listeners and then goes through download again from the start, cache check included.
     * Cancelling also cancels any duplicates waiting on that URL, and their listeners receive
     * CANCELLED.
     */
    protected void doEarlyDownloads(){
        try {
            //check for missed downloads
            if(isInitDone() && mActiveRequests!=null && mActiveRequests.size()>0){
                //Iterate over a copy, as the loop removes and re-adds active requests
                for(String url:new ArrayList<>(mActiveRequests.keySet())){
                    final GenericRequest gr = getActiveRequest(url);
                    if(gr instanceof BytesRequest){
                        BytesRequest bytesRequest = (BytesRequest) gr;
                        try{
                            // false is passed because the listener is read back from the request
                            // on the next line.
                            cancelDownload(url, false);
                            download(mApplication, bytesRequest, bytesRequest.getDownloaderListener());
                        }catch (Throwable t){
                            onCacheError(bytesRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), bytesRequest.getDownloaderListener());
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * True only after both background init tasks have completed; until then attemptDownload
     * registers requests without sending them.
     */
    protected boolean isInitDone(){
        return mRequestQueue!=null && mRequestQueueInitDone && mBigDownloadManager!=null && mBigDownloadManagerInitDone;
    }

    /**
     * Attempt download
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    public void attemptDownload(final BytesRequest downloaderRequest, final DownloadListener downloaderListener) {
        // Registers and sends one network request. If a request for the URL is already active,
        // this one joins that URL's duplicates and later gets the active request's result.
        // Otherwise it becomes the active request, and the listener is attached only if the
        // request has none yet. It is sent only when init is done and the device is online;
        // offline it goes to onRequestFailed as CONNECTION_ERROR, which may retry or fall back to
        // the cache.
        try {
            if (downloaderRequest != null) {
                final String url = downloaderRequest.getUrl();
                //Add duplicator
                if (getActiveRequest(url) != null) {
                    addDuplicateRequest(url, downloaderRequest);
                    //Exit, already downloading
                    return;
                }
                if (downloaderRequest.getDownloaderListener() == null) {
                    downloaderRequest.setDownloaderListener(downloaderListener);
                }

                addActiveRequest(url, downloaderRequest);

                if(isInitDone()) {
                    String requestType = "GET";

                    // Method 4 is logged as HEAD, matching Volley's numbering; every other value
                    // is logged as GET.
                    if (downloaderRequest.getMethod() == 4) {
                        requestType = "HEAD";
                    }

                    // The attempt number is one more than the retry counter, so counter 0 logs
                    // attempt #1.
                    downloaderRequest.debug(requestType + " request, attempt: #" + (downloaderRequest.getRetryCounter() + 1) + ", for: "  + url);

                    //Start request
                    if (NetworkUtils.isConnected(mApplication)) {
                        doDownload(downloaderRequest, downloaderListener);
                    } else {
                        onRequestFailed(downloaderRequest, new ContentException(ContentException.Reason.CONNECTION_ERROR, TAG), downloaderListener);
                    }
                }else{
                    // The request stays in mActiveRequests so that doEarlyDownloads can find and
                    // resend it; later requests for the same URL join its duplicates in the
                    // meantime.
                    downloaderRequest.debug("Request for " + url + " has been delayed until DownloadsManager has finished init");
                }
            } else {
                onRequestFailed(null, new ContentException(ContentException.Reason.UNKNOWN, TAG), downloaderListener);
            }
        } catch (Throwable t) {
            onRequestFailed(downloaderRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), downloaderListener);
        }
    }

    /**
     * Appends a request to the URL's wait list, creating the list on first use. Example: three
     * calls for a URL while another request for it is active give a list of three, and all three
     * are answered together by finishDuplicateRequests or cancelDuplicateRequests.
     */
    public void addDuplicateRequest(String url, BytesRequest gr){
        try {
            if (mAllDuplicateRequests != null) {
                //find existing requests
                List<BytesRequest> duplicateRequests = mAllDuplicateRequests.get(url);
                if (duplicateRequests != null) {
                    //Update new duplicate requests
                    duplicateRequests.add(gr);
                } else {
                    //Create list for duplicate requests
                    duplicateRequests = new ArrayList<>();
                    duplicateRequests.add(gr);
                    mAllDuplicateRequests.put(url, duplicateRequests);
                }
            }
        } catch (Throwable e) {
            onCacheError(gr, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), gr.getDownloaderListener());
        }
    }

    /**
     * Removes the URL's wait list, then cancels each member, tells its listener CANCELLED, and
     * clears its listeners even if that step threw. An empty URL, or a URL with no list, does
     * nothing.
     */
    public void cancelDuplicateRequests(String url){
        try {
            if(!TextUtils.isEmpty(url)) {
                //find existing requests
                final List<BytesRequest> duplicateRequests = getDuplicateRequests(url);
                if (duplicateRequests != null) {
                    // The list is removed before anyone is notified, so a listener that requests
                    // the same URL again starts a new list instead of joining this one.
                    mAllDuplicateRequests.remove(url);
                    //Cancel all duplicate requests
                    for (BytesRequest duplicate : duplicateRequests) {
                        final DownloadListener downloadListener = duplicate.getDownloaderListener();
                        try {
                            duplicate.cancel();
                            if (downloadListener != null) {
                                duplicate.debug("duplicate request cancelled: " + duplicate.getUrl());
                                //Notify listener of cancellation
                                downloadListener.onFailure(url, ContentException.Reason.CANCELLED);
                            }
                        } catch (Throwable e) {
                            onCacheError(duplicate, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloadListener);
                        } finally {
                            //Clear all listeners here even if exception to avoid leaks
                            duplicate.clearAllListeners();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Settles every request waiting on the URL with the active request's outcome: onSuccess with
     * the shared cached object, or onFailure with FAILED_DUPLICATE_REQUESTS when the object is
     * null. The list is removed first, duplicates without a listener are skipped, and a listener
     * that throws is passed to onCacheError with no cached object.
     */
    public void finishDuplicateRequests(final CachedObject cachedObject, final String url){
        try {
            if(!TextUtils.isEmpty(url)) {
                //find existing requests
                final List<BytesRequest> duplicateRequests = getDuplicateRequests(url);
                if (duplicateRequests != null) {
                    mAllDuplicateRequests.remove(url);
                    //Finish all duplicate requests
                    for (BytesRequest duplicate : duplicateRequests) {
                        final DownloadListener downloadListener = duplicate.getDownloaderListener();
                        if (downloadListener != null) {
                            try {
                                duplicate.debug("duplicate request completed: " + duplicate.getUrl());
                                if (cachedObject != null) {
                                    downloadListener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                                } else {
                                    //If failed or no cache, notify all listeners
                                    downloadListener.onFailure(url, ContentException.Reason.FAILED_DUPLICATE_REQUESTS);
                                }
                            } catch (Throwable e) {
                                onCacheError(duplicate, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloadListener);
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns the wait list for a URL, or null when there is none; the list returned is the one
     * held in the map.
     */
    public List<BytesRequest> getDuplicateRequests(String url){
        try{
            if(mAllDuplicateRequests!=null){
                return mAllDuplicateRequests.get(url);
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Call request queue download call, sends request off to server
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    public void doDownload(final BytesRequest downloaderRequest, final DownloadListener downloaderListener) {
        // Sends the request through the shared Volley queue after installing a retry listener that
        // feeds results back into this class. A failure becomes onRequestFailed, with the error
        // wrapped in a ContentException. A success must carry a CachedObject: method 4 responses
        // go to onHeadRequestCompleted and the rest to onGetRequestCompleted, while any other
        // entry type fails the listener with CACHE_ERROR.
        try {
            //Route request results back through this manager
            downloaderRequest.setRetryListener(new DownloadListener() {
                @Override
                public void onFailure(String url, BaseError error) {
                    try {
                        // Wrapping the BaseError gives onRequestFailed a ContentException whose
                        // reason it can read and replace.
                        final ContentException requestFailedException = new ContentException(error, TAG);
                        onRequestFailed(downloaderRequest, requestFailedException, downloaderListener);
                    } catch (Throwable t) {
                        onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), downloaderRequest.getDownloaderListener());
                    }
                }

                @Override
                public void onAddedToDownloadQueue() {
                    //Not used for bytes
                }


                @Override
                public void onSuccess(String url, final boolean isFromCache, final Cache.Entry cacheEntry) {
                    // Only CachedObject entries are handled, because both response handlers take
                    // that type.
                    if (cacheEntry instanceof CachedObject) {
                        final CachedObject cachedObject = (CachedObject) cacheEntry;
                        try {
                            //Request success, parse response
                            if (downloaderRequest.getMethod() == 4) {
                                onHeadRequestCompleted(downloaderRequest, cachedObject, downloaderListener);
                            } else {
                                onGetRequestCompleted(downloaderRequest, cachedObject, downloaderListener);
                            }

                        } catch (Throwable e) {
                            onCacheError(downloaderRequest, cachedObject, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderRequest.getDownloaderListener());
                        }
                    } else {
                        downloaderListener.onFailure(downloaderRequest.getUrl(), ContentException.Reason.CACHE_ERROR);
                    }
                }
            });

            // Queuing is the last step, so the retry listener is in place before any response can
            // arrive.
            mRequestQueue.addToRequestQueue(downloaderRequest);
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderRequest.getDownloaderListener());
        }
    }

    /**
     * Failed to get data, attempt retry or handle fail
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    protected void onRequestFailed(final BytesRequest downloaderRequest, final ContentException requestFailedException, final DownloadListener downloaderListener) {
        // Decides what follows a failed network attempt or a cache miss. Once the retry counter
        // reaches the limit, or for cache_only, the request either falls back to the cache (if not
        // yet checked and not network_only) or fails for good. Below the limit the counter goes up
        // and the request is retried, with connection errors trying the cache once first. Example
        // with a limit of 2: failures at counters 0 and 1 relaunch as attempts #2 and #3, and a
        // failure at counter 2 ends the request.
        try {
            final int attemptCount = downloaderRequest.getRetryCounter();
            // cacheStrategy is read with no null check, so every request reaching here needs
            // content options with a strategy set.
            final String cacheStrategy = downloaderRequest.getContentOptions().cacheStrategy;
            //Check network connection error and amount of retry attempts to hit limit
            if (attemptCount >= downloaderRequest.getRetryLimit() || cacheStrategy.equals("cache_only")) {
                //Check if we should check and/or ignore cache
                if (!downloaderRequest.isCacheChecked() && !cacheStrategy.equals("network_only")) {
                    //Fall back to cache!
                    getCachedObject(downloaderRequest, requestFailedException, downloaderListener);
                } else {
                    // Final failure: the steps below adjust the reason, then finish the request
                    // and its duplicates.
                    String requestType = "GET";

                    if (downloaderRequest.getMethod() == 4) {
                        requestType = "HEAD";
                    }

                    String extraMessage = "";

                    //Check why cache fall back was skipped
                    if (downloaderRequest.isCacheChecked()) {
                        extraMessage = " - not cached";
                    } else if (cacheStrategy.equals("network_only")) {
                        extraMessage = " - network only request";
                    }
                    downloaderRequest.debug(requestType + " request: failed after " + downloaderRequest.getRetryCounter() + " attempts" + extraMessage + ", url: " + downloaderRequest.getUrl());

                    // The wrapped Volley error, if there is one, is used below to refine the
                    // reason.
                    final Throwable innerException = requestFailedException.getInternalException();

                    //Check if cache missed
                    if (requestFailedException.getError() == ContentException.Reason.MISSING_CACHE) {
                        //Review connection
                        final boolean isConnected = NetworkUtils.isConnected(mApplication);
                        //Set error to offline as cache missed
                        if (!isConnected) {
                            // A miss while offline is reported as CONNECTION_ERROR; while online
                            // it stays MISSING_CACHE.
                            requestFailedException.setError(ContentException.Reason.CONNECTION_ERROR);
                        }
                    } else if (innerException != null) {

                        //Handle 403 type requests
                        if (downloaderRequest.getMethod() == 4 && innerException instanceof AuthFailureError) {
                            //remove fail
                            removeActiveRequest(downloaderRequest.getUrl());

                            //attempt a GET instead of HEAD request
                            final BytesRequest request = new BytesRequest(downloaderRequest, 0);
                            // An auth failure on a HEAD request is retried as a new request built
                            // from this one with method 0. The HEAD request is removed from the
                            // active map first so that the new request is not treated as its
                            // duplicate, and the caller gets the new request's result.
                            attemptDownload(request, downloaderListener);

                            //fin
                            return;

                        }

                        //Report timeouts as connection errors
                        if (innerException instanceof TimeoutError && requestFailedException.getError() == ContentException.Reason.EXCEPTION) {
                            // Only the generic EXCEPTION reason is replaced, so a more specific
                            // reason set earlier is kept.
                            requestFailedException.setError(ContentException.Reason.CONNECTION_ERROR);
                        }

                    }
                    //Update listener
                    removeActiveRequest(downloaderRequest.getUrl());
                    // The request is already out of the active map when the listener runs, so a
                    // listener that retries the URL from onFailure starts a fresh active request.
                    downloaderListener.onFailure(downloaderRequest.getUrl(), requestFailedException.getError());

                    //check for duplicate requests awaiting response on this cache
                    finishDuplicateRequests(null, downloaderRequest.getUrl());

                }
            } else {
                //increment attempt counter and try again
                downloaderRequest.setRetryCounter(downloaderRequest.getRetryCounter() + 1);

                //Check for connection error
                final boolean connectionError = requestFailedException.getError() == ContentException.Reason.CONNECTION_ERROR
                        || requestFailedException.getError() == ContentException.Reason.FAILED_ACCESS_CHECK;

                // A connection error tries the cache once first. If the cache has already been
                // checked, the network request is relaunched.
                if (connectionError) {
                    //Check if we should check cache
                    if (!downloaderRequest.isCacheChecked()) {
                        //Fall back to cache!
                        getCachedObject(downloaderRequest, requestFailedException, downloaderListener);
                    } else {
                        //remove fail
                        removeActiveRequest(downloaderRequest.getUrl());

                        //Relaunch request
                        attemptDownload(downloaderRequest, downloaderListener);
                    }
                } else {
                    // Any other error relaunches the same request object, which keeps its
                    // incremented counter and its cache-checked flag. Example: a HEAD request
                    // whose cache lookup missed at counter 0 reaches this branch and is relaunched
                    // as a GET.
                    BytesRequest relaunchRequest = downloaderRequest;

                    //Handle HEAD request with missing cache
                    if (downloaderRequest.getMethod() == 4 && requestFailedException.getError() == ContentException.Reason.MISSING_CACHE) {
                        //attempt a GET instead of HEAD request
                        relaunchRequest = new BytesRequest(downloaderRequest, 0);
                    }

                    //remove fail
                    removeActiveRequest(downloaderRequest.getUrl());

                    //Relaunch request
                    attemptDownload(relaunchRequest, downloaderListener);
                }
            }
        } catch (Throwable t) {
            // Any exception while deciding ends the request with reason EXCEPTION, fails its
            // duplicates and reports the throwable.
            removeActiveRequest(downloaderRequest.getUrl());
            //Make sure we always notify downloader listener
            downloaderListener.onFailure(downloaderRequest.getUrl(), ContentException.Reason.EXCEPTION);

            //check for duplicate requests awaiting response on this cache
            finishDuplicateRequests(null, downloaderRequest.getUrl());

            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hit volley cache, return listener
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    protected void onCacheMissed(final BytesRequest downloaderRequest, final ContentException downloaderException, final DownloadListener downloaderListener) {
        // Turns a cache miss into a request failure. The earlier network exception is reused when
        // there was one, so a request that was offline and then missed the cache keeps its reason.
        // A plain miss becomes MISSING_CACHE, which onRequestFailed turns into a GET retry for
        // HEAD requests, or into CONNECTION_ERROR when the device is offline and no retries
        // remain.
        try {
            //Cache missed fallback
            downloaderRequest.debug("cache missed: " + downloaderRequest.getUrl());
            //Get previous exception
            ContentException e = downloaderException;
            if (e == null) {
                //Return generic
                e = new ContentException(ContentException.Reason.MISSING_CACHE, TAG);
            }
            onRequestFailed(downloaderRequest, e, downloaderListener);
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
        }
    }

    /**
     * Callback for completed GET request, stores the response in cache
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    protected void onGetRequestCompleted(final BytesRequest downloaderRequest, final CachedObject cacheEntry, final DownloadListener downloaderListener) {
        // Stores a GET response in the cache and answers from the stored copy. The response is
        // first given the request's content options, such as requestedPath, so the stored entry
        // carries them. On success the request is removed, and the listener and then the
        // duplicates receive the stored object. If storing fails, the request goes back through
        // onRequestFailed as CACHE_ERROR, which counts as a retry.
        try {
            //Store to cache
            final ICacheManager.CacheDaoListener addToCacheListener = new ICacheManager.CacheDaoListener() {
                @Override
                public void success(final CachedObject cachedObject) {
                    try {
                        final String url = downloaderRequest.getUrl();
                        removeActiveRequest(url);
                        if (cachedObject != null) {
                            downloaderListener.onSuccess(url, cachedObject.isFromCache(), cachedObject);
                        } else {
                            // A success callback with no object is treated as a failed entry, and
                            // onCacheError deletes the stored response and downloads again.
                            onCacheError(downloaderRequest, cacheEntry, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), downloaderListener);
                        }

                        //check for duplicate requests awaiting response on this cache
                        finishDuplicateRequests(cachedObject, url);
                    } catch (Throwable e) {
                        onCacheError(downloaderRequest, cacheEntry, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
                    }
                }

                @Override
                public void failure(final String url, final ContentException e) {
                    try {
                        //network request completed, cache failed
                        onRequestFailed(downloaderRequest, new ContentException(ContentException.Reason.CACHE_ERROR, TAG), downloaderListener);
                    } catch (Throwable t) {
                        final ContentException contentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        contentException.setInternalException(t);
                        ReaderManager.reportError(contentException);
                    }

                }
            };

            cacheEntry.setContentOptions(downloaderRequest.getContentOptions());
            //Process and tidy cache object
            downloaderRequest.debug("GET request complete for: " + cacheEntry.getUrl());
            mCacheManager.addToCache(cacheEntry, downloaderRequest.getUrl(), addToCacheListener);
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderRequest.getDownloaderListener());
        }
    }

    /**
     * Callback for successful HEAD request, checks the cache with the updated ETag
     *
     * @param downloaderRequest
     * @param cacheEntry
     */
    protected void onHeadRequestCompleted(final BytesRequest downloaderRequest, final CachedObject cacheEntry, final DownloadListener downloaderListener) {
        // A HEAD response carries no body, so its ETag is copied onto the request and the data is
        // then looked up in the cache. Because getCacheListener gets no exception here, a miss
        // becomes MISSING_CACHE, which onRequestFailed turns into a GET retry while retries
        // remain; a hit is returned, or refreshed through onCacheExpired if it is expired.
        try {
            //Success, now update request with HEAD request info and grab data from cache
            if (cacheEntry != null) {
                if (downloaderRequest != null) {
                    //Store ETag to get updated data on next request
                    downloaderRequest.setEtag(cacheEntry.etag);

                    downloaderRequest.debug("HEAD request complete for: " + cacheEntry.getUrl());

                    //Hit cache and parse
                    mCacheManager.getCached(downloaderRequest, getCacheListener(downloaderRequest, downloaderListener));
                } else {
                    //Could not find cached version
                    onRequestFailed(null, new ContentException(ContentException.Reason.CANT_RECOVER, TAG), downloaderListener);
                }
            } else {
                //Network call was a fail, could not find cache
                onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.CANT_RECOVER, TAG), downloaderListener);

            }
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
        }
    }

    /**
     * Callback for expired cache, retries the download
     *
     * @param downloaderRequest
     * @param downloaderListener
     */
    protected void onCacheExpired(final BytesRequest downloaderRequest, final CachedObject cacheEntry, final DownloadListener downloaderListener) {
        // Refreshes an expired entry from the network. cancelDownload clears this URL's active
        // request and cancels its waiting duplicates with CANCELLED. The request is then marked
        // cache-checked, so a later network failure does not fall back to the same expired entry,
        // and it is sent again through attemptDownload.
        try {
            //Now retry for latest response
            cancelDownload(downloaderRequest.getUrl());

            downloaderRequest.setCacheChecked(true);

            attemptDownload(downloaderRequest, downloaderListener);
        } catch (Throwable e) {
            onCacheError(downloaderRequest, cacheEntry, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
            removeActiveRequest(downloaderRequest.getUrl());
        }
    }

    /**
     * Manage queueing of large download operations
     */
    public void checkZipQueue() {
        // Starts the next queued zip when none is running. The check, the flag update and the pop
        // all happen under the queue's lock, so two callers cannot both start an item, and
        // doQueuedDownload also runs inside the lock. It is called after each enqueue and from the
        // download callbacks, which is how the queue moves forward one item at a time.
        try {
            //Check if queue has an item in it
            synchronized (mBigDownloadQueue) {
                if (mBigDownloadQueue.size() > 0 && !mIsDownloadingZip) {
                    //Flag as downloading
                    mIsDownloadingZip = true;

                    //Send out download
                    final ZipStubWithRequest toDownload = mBigDownloadQueue.pop();
                    if (PSUtils.isDebug()) {
                        Log.d(TAG, "Starting download for: " + toDownload.mEditionStub);
                    }
                    doQueuedDownload(toDownload);
                }
            }
        } catch (Throwable throwable) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable));
        }
    }


    /**
     * Download attached zip file to content folder, notified changes via ManagedDownloadListener
     * @param sourceUrl
     * @param contentOptions
     * @param callback
     */
    @Override
    public void downloadWithProgress(final String sourceUrl, final ContentOptions contentOptions, final ManagedDownloadListener callback){
        // Builds a ProgressRequest from the options and queues it. network_only and prefer_network
        // force method 0 whatever httpRequestMethod holds, and a non-empty API key is sent in the
        // x-api-key header. If building fails, the error goes to onProgressError, and the request
        // may still be null there.
        ProgressRequest request = null;
        try {
            int method = contentOptions.httpRequestMethod;

            //Adapt request method for download strategy
            if (contentOptions.cacheStrategy.equals("network_only") || contentOptions.cacheStrategy.equals("prefer_network")) {
                //force network request
                method = 0;
            }

            //Prepare header map, if required
            Map<String, String> headerMap = null;
            if (!TextUtils.isEmpty(contentOptions.apiKey)) {
                headerMap = new HashMap<>();
                headerMap.put(HEADER_APIKEY, contentOptions.apiKey);
            }
            request = new ProgressRequest(method, sourceUrl, headerMap, contentOptions, callback, null);
            downloadWithProgress(request, callback);
        }catch (Throwable t){
            onProgressError(request, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), callback);
        }
    }

    /**
     * Empty hook: in this class, errors routed here are neither reported nor passed to the
     * callback, and subclasses override it to act on them. The request and the callback may arrive
     * as null.
     */
    protected void onProgressError(final ProgressRequest downloaderRequest, final ContentException e, final ManagedDownloadListener callback){
        //override in subclasses
    }

    /**
     * Finds the caller's listener for a zip stub. Only a ZipStubWithRequest carries the
     * ProgressRequest, so any other stub gives null.
     */
    protected Listeners.ManagedDownloadListener getBigFileDownloadProgressListener(final ZipDownloadStub stub) {
        try {
            if (stub instanceof ZipStubWithRequest) {
                final ZipStubWithRequest realStub = (ZipStubWithRequest) stub;

                final ProgressRequest originalRequest = realStub.getRequest();
                return originalRequest.getDownloaderListener();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

    /**
     * Entry point for a prepared ProgressRequest; it is passed unchanged to
     * doDownloadWithProgress.
     */
    @Override
    public void downloadWithProgress(final ProgressRequest downloaderRequest, final ManagedDownloadListener downloaderListener){
        doDownloadWithProgress(downloaderRequest, downloaderListener);
    }

    /**
     * Handle request to download big zip file
     *
     * @param downloaderRequest
     */
    public void doDownloadWithProgress(final ProgressRequest downloaderRequest, final ManagedDownloadListener downloaderListener) {
        // Prepares a zip download and queues it. The retry listener forwards progress, completion
        // and failure to the request's downloader listener; on completion and on failure it also
        // removes the active entry and settles duplicates with a null object, so duplicates get
        // FAILED_DUPLICATE_REQUESTS. The target file is the requested path, or the temp zip
        // folder, plus a hashed name of the URL. The item is queued and checkZipQueue starts it if
        // no zip is running.
        try {
            final String url = downloaderRequest.getUrl();
            //Updating downloadstub listener, send messages to original listener
            downloaderRequest.setRetryListener(new ManagedDownloadListener() {
                @Override
                public void progressUpdate(int progress, ZipDownloadStub stub) {
                    try {
                        final ManagedDownloadListener listener = downloaderRequest.getDownloaderListener();
                        listener.progressUpdate(progress, stub);
                    } catch (Throwable throwable) {
                        onProgressError(downloaderRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable), downloaderListener);
                    }
                }

                @Override
                public void downloadComplete(long downloadId, String saveDir, ZipDownloadStub stub) {
                    try {
                        final ManagedDownloadListener listener = downloaderRequest.getDownloaderListener();
                        removeActiveRequest(stub.mZipUrl);
                        if (listener != null) {
                            listener.downloadComplete(downloadId, saveDir, stub);
                        }

                        //check for duplicate requests awaiting response on this cache
                        finishDuplicateRequests(null, stub.mZipUrl);
                    } catch (Throwable e) {
                        onProgressError(downloaderRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
                    }
                }

                @Override
                public void downloadFailed(ZipDownloadStub stub, DownloaderException exception) {
                    try {
                        final ManagedDownloadListener listener = downloaderRequest.getDownloaderListener();
                        removeActiveRequest(stub.mZipUrl);
                        if (listener != null) {
                            listener.downloadFailed(stub, exception);
                        }
                        //check for duplicate requests awaiting response on this cache
                        finishDuplicateRequests(null, stub.mZipUrl);
                    } catch (Throwable e) {
                        onProgressError(downloaderRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderListener);
                    }
                }
            });
            // The callbacks above read the listener from the request when they fire, not when they
            // are created, so they use the listener assigned here.
            downloaderRequest.setDownloaderListener(downloaderListener);

            //Create download stub
            final QueueStub queueStub = new QueueStub();
            queueStub.mEditionStub = downloaderRequest;

            //Determine location to store zip file
            ContentOptions contentOptions = downloaderRequest.getContentOptions();

            String currentPath = null;

            //Retrieve custom requested path
            if (contentOptions != null && !TextUtils.isEmpty(contentOptions.requestedPath)) {
                currentPath = contentOptions.requestedPath;
            }

            //Setup paths
            if (currentPath == null) {
                //Set up default zip folder
                currentPath = mPathManager.getTempDirFor("zip");
            }

            // The folder and the hashed name are joined with no separator added, so the file lands
            // inside the folder only if the path ends with one.
            final String fileName = currentPath + mCacheManager.getHashedName(downloaderRequest.getUrl());
            //Set up location
            final File f = new File(currentPath);
            if (!f.exists()) {
                f.mkdirs();
            }

            //Create queue download stub
            final ZipStubWithRequest queueItem = new ZipStubWithRequest();
            queueItem.mEditionStub = queueStub.mEditionStub;
            queueItem.mFileName = fileName;
            queueItem.mZipUrl = url;
            queueItem.mDownloadId = 0;
            queueItem.mProgress = -1;
            queueItem.setRequest(downloaderRequest);

            //Stash download into queue
            mBigDownloadQueue.add(0, queueItem);
            downloaderRequest.debug("Added to download queue: " + downloaderRequest.getUrl());

            //Queued, play queued if queue not active
            checkZipQueue();
        } catch (Throwable throwable) {
            onProgressError(downloaderRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable), downloaderListener);
        }

    }

    /**
     * Starts one queued zip on the big download manager, with a listener that maps results back to
     * the caller. Progress goes to the request's listener. On completion the file is recorded in
     * the cache, the caller is told the download finished, duplicates are settled with the cached
     * entry and the queue moves on. On failure the error is wrapped again with a TIMEOUT or
     * CONNECTION_ERROR reason before the caller hears of it, and the queue moves on. The
     * completion and failure callbacks both clear mIsDownloadingZip before anything else.
     */
    public void doQueuedDownload(final ZipStubWithRequest queueItem) {
        try {
            final ManagedDownloadListener downloaderListener = new ManagedDownloadListener() {
                @Override
                public void progressUpdate(final int progress, final ZipDownloadStub zipDownloadStub) {
                    try {
                        if (zipDownloadStub instanceof ZipStubWithRequest) {
                            final ZipStubWithRequest realStub = (ZipStubWithRequest) zipDownloadStub;
                            final ProgressRequest originalRequest = realStub.getRequest();
                            if (originalRequest != null) {
                                final ManagedDownloadListener listener = originalRequest.getDownloaderListener();
                                // Read through the stub at callback time, so this is whatever
                                // listener the request holds at that moment.
                                listener.progressUpdate(progress, zipDownloadStub);
                            }
                        }
                    } catch (Throwable e) {
                        // The fallback can itself throw, for example when the stub holds no
                        // request, and that second error is only reported.
                        try{
                            ProgressRequest originalRequest = null;
                            ManagedDownloadListener originalListener = null;
                            if (zipDownloadStub instanceof ZipStubWithRequest) {
                                final ZipStubWithRequest realStub = (ZipStubWithRequest) zipDownloadStub;
                                originalRequest = realStub.getRequest();
                                originalListener = originalRequest.getDownloaderListener();
                            }

                            onProgressError(originalRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), originalListener);
                        }catch (Throwable throwable){
                            final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                            exception.setInternalException(throwable);
                            ReaderManager.reportError(exception);
                        }

                    }
                }

                @Override
                public void downloadComplete(final long downloadId, final String fileName, final ZipDownloadStub zipDownloadStub) {
                    //Flag big download as complete!
                    mIsDownloadingZip = false;
                    // The flag was cleared above so that the checkZipQueue calls in the cache
                    // callbacks below can start the next item.
                    try {
                        if (zipDownloadStub instanceof ZipStubWithRequest) {
                            //Store download id
                            zipDownloadStub.mDownloadId = downloadId;
                            final ZipStubWithRequest realStub = (ZipStubWithRequest) zipDownloadStub;
                            final ProgressRequest originalRequest = realStub.getRequest();
                            if (originalRequest != null) {
                                final String url = originalRequest.getUrl();
                                originalRequest.debug("Big download complete: " + zipDownloadStub.mZipUrl);
                                final ManagedDownloadListener originalListener = getBigFileDownloadProgressListener(zipDownloadStub);
                                if (originalListener != null) {
                                    try {
                                        //Create cache item
                                        final CachedObject zipCache = new CachedObject();
                                        // FilenameUtils splits the saved path: for /data/zip/abc
                                        // the prefix is /, the path is data/zip/ and the name is
                                        // abc, so the entry gets directory /data/zip/ and filename
                                        // abc.
                                        final String path = FilenameUtils.getPrefix(zipDownloadStub.mFileName);
                                        final String file = FilenameUtils.getPath(zipDownloadStub.mFileName);
                                        zipCache.setDirPath(path + file);
                                        zipCache.setFilename(FilenameUtils.getName(zipDownloadStub.mFileName));
                                        zipCache.setUrl(zipDownloadStub.mZipUrl);
                                        zipCache.setDownloadId(downloadId);
                                        zipCache.setContentOptions(originalRequest.getContentOptions());
                                        // Stored under the request URL, which is the key that
                                        // duplicates waiting on it are settled by.
                                        mCacheManager.addToCache(zipCache, url, new ICacheManager.CacheDaoListener() {
                                            @Override
                                            public void success(final CachedObject cachedObject) {
                                                // Launch onSuccess request
                                                try {
                                                    ContentOptions options = cachedObject.getContentOptions();
                                                    if (options == null) {
                                                        options = new ContentOptions();
                                                    }
                                                    // fileName here is the folder argument of this
                                                    // downloadComplete callback, not the queue item's
                                                    // mFileName, and it becomes the entry's
                                                    // requestedPath.
                                                    options.requestedPath = fileName;
                                                    cachedObject.setContentOptions(options);

                                                    // The id comes back from the stored entry, which
                                                    // received it through setDownloadId above.
                                                    originalListener.downloadComplete(cachedObject.getDownloadId(), fileName, zipDownloadStub);
                                                    
                                                    //check for duplicate requests awaiting response on this cache
                                                    finishDuplicateRequests(cachedObject, url);
                                                    //Check download queue
                                                    checkZipQueue();
                                                } catch (Throwable e) {
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
                                                }

                                            }

                                            @Override
                                            public void failure(final String failedUrl, final ContentException e) {
                                                try {
                                                    // Storing failed, so this listener's own
                                                    // downloadFailed runs with FILE_NO_STORAGE: the
                                                    // caller receives a failure, and checkZipQueue also
                                                    // runs once inside that call.
                                                    downloadFailed(zipDownloadStub, new DownloaderException(DownloaderException.ERROR.FILE_NO_STORAGE));
                                                    
                                                    //check for duplicate requests awaiting response on this cache
                                                    finishDuplicateRequests(zipCache, url);
                                                    //Check download queue
                                                    checkZipQueue();
                                                } catch (Throwable t) {
                                                    ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                                                }


                                            }
                                        });
                                    } catch (Throwable t) {
                                        onProgressError(originalRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), originalListener);
                                    } finally {
                                        // Runs once addToCache returns or throws, whether or not
                                        // its callback has already fired.
                                        removeActiveRequest(url);
                                    }
                                } else {
                                    removeActiveRequest(url);
                                }
                            }
                        }

                    } catch (Throwable t) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
                    }
                }

                @Override
                public void downloadFailed(final ZipDownloadStub zipDownloadStub, final DownloaderException e) {
                    //Flag big download as complete!
                    mIsDownloadingZip = false;

                    try {
                        if (zipDownloadStub instanceof ZipStubWithRequest) {
                            final ZipStubWithRequest realStub = (ZipStubWithRequest) zipDownloadStub;
                            final ProgressRequest originalRequest = realStub.getRequest();
                            originalRequest.debug("Big download failed: " + zipDownloadStub.mZipUrl);
                            //Update listeners
                            final ManagedDownloadListener originalListener = getBigFileDownloadProgressListener(zipDownloadStub);
                            // The default reason is CONNECTION_ERROR, and the three timeout-type
                            // errors become TIMEOUT. Example: REQUEST_TOO_SLOW gives TIMEOUT,
                            // while REQUEST_CANCELLED gives CONNECTION_ERROR.
                            ContentException.Reason reason = ContentException.Reason.CONNECTION_ERROR;
                            if (e.error() == DownloaderException.ERROR.REQUEST_TIMEOUT
                                    || e.error() == DownloaderException.ERROR.REQUEST_TIMEOUT_SLOW
                                    || e.error() == DownloaderException.ERROR.REQUEST_TOO_SLOW) {
                                reason = ContentException.Reason.TIMEOUT;
                            }

                            final ContentException ce = new ContentException(reason, TAG);
                            // The new exception keeps the same error code and HTTP code and wraps
                            // the ContentException in an Exception, so the caller receives the
                            // mapped reason.
                            final DownloaderException downloaderException = new DownloaderException(e.error(), new Exception(ce), e.getHttpCode());
                            originalListener.downloadFailed(zipDownloadStub, downloaderException);
                        }
                    } catch (Throwable t) {
                        ProgressRequest originalRequest = null;
                        if (zipDownloadStub instanceof ZipStubWithRequest) {
                            final ZipStubWithRequest realStub = (ZipStubWithRequest) zipDownloadStub;
                            originalRequest = realStub.getRequest();
                        }

                        onProgressError(originalRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), getBigFileDownloadProgressListener(zipDownloadStub));
                    }

                    // Kept in its own try block so the queue moves on even when notifying the
                    // caller failed.
                    try {
                        //Check download queue
                        checkZipQueue();
                    } catch (Throwable t) {
                        final ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                        exception.setInternalException(t);
                        ReaderManager.reportError(exception);
                    }

                }
            };

            //Default download title and description
            final ContentOptions contentOptions = queueItem.getRequest().getContentOptions();

            // The notification title defaults to the package name plus a localized string, and the
            // description defaults to empty.
            if (contentOptions.downloadTitle == null) {
                ReaderManagerInstance.getInstance();
                contentOptions.downloadTitle = ReaderManager.PACKAGE_NAME + " " + mApplication.getString(R.string.downloadManager_downloadingEdition);
            }

            if (contentOptions.downloadDescription == null) {
                contentOptions.downloadDescription = "";
            }

            // The caller receives progress 0 before the manager is asked to start. It goes through
            // the request's listener, not the listener built above.
            queueItem.getRequest().getDownloaderListener().progressUpdate(0, queueItem);//Tells user of start of issue download

            //Start big file download
            mBigDownloadManager.download(queueItem.mZipUrl, contentOptions.downloadDescription, contentOptions.downloadTitle, queueItem.mCookies, downloaderListener, queueItem, false);
        } catch (Throwable throwable) {
            // If starting fails, the flag is cleared so that a later checkZipQueue can start
            // another item; the failed item has already been popped and is not queued again.
            try {
                //Flag big download as complete!
                mIsDownloadingZip = false;

                ProgressRequest originalRequest = null;
                ManagedDownloadListener originalListener = null;
                //Fetch original request to send on message
                if (queueItem != null) {
                    originalRequest = queueItem.getRequest();
                    originalListener = originalRequest.getDownloaderListener();
                }
                //Launch error
                onProgressError(originalRequest, new ContentException(ContentException.Reason.EXCEPTION, TAG, throwable), originalListener);
            } catch (Throwable t) {
                final ContentException outerContentException = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                outerContentException.setInternalException(t);
                ReaderManager.reportError(outerContentException);
            }
        }
    }

    /**
     * Builds a BytesRequest from the options in the same way as the zip variant: network_only and
     * prefer_network force method 0, and an API key becomes the x-api-key header. The request is
     * then passed to the request-based download.
     */
    @Override
    public void download(final Context context, final String sourceUrl, final ContentOptions contentOptions, final DownloadListener callback){
        BytesRequest downloaderRequest = null;
        try {
            int method = contentOptions.httpRequestMethod;

            //Adapt request method for download strategy
            if (contentOptions.cacheStrategy.equals("network_only") || contentOptions.cacheStrategy.equals("prefer_network")) {
                //force network request
                method = 0;
            }

            //Prepare header map, if required
            Map<String, String> headerMap = null;
            if (!TextUtils.isEmpty(contentOptions.apiKey)) {
                headerMap = new HashMap<>();
                headerMap.put(HEADER_APIKEY, contentOptions.apiKey);
            }
            downloaderRequest = new BytesRequest(method, sourceUrl, headerMap, contentOptions, callback, null);
            Response.ErrorListener listener = volleyError -> {
                if(callback!=null){
                    callback.onFailure(sourceUrl, ContentException.volleyErrorToBaseError(volleyError));
                }
            };
            download(context, downloaderRequest, callback);
        }catch (Throwable t){
            // If building the request failed, onCacheError gets a null request and takes the
            // INVALID_REQUEST path.
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), callback);
        }

    }

    /**
     * Checks the URL and picks the first source. The cache is tried first for a method 0 request
     * that is not yet cache-checked and whose strategy is neither network_only nor prefer_network,
     * and whenever the strategy is cache_only; otherwise the network is tried directly. Examples:
     * a cache_only request checks the cache whatever its method; a method 4 request with any other
     * strategy goes straight to the network, and so does a cache-checked GET. The cache-first path
     * does not register the request as active.
     */
    @Override
    public void download(final Context context, final BytesRequest downloaderRequest, final DownloadListener downloaderListener) {
        try {
            final String url = downloaderRequest.getUrl();

            //Valid URL
            if (PSUtils.isValidUrl(url)) {
                final ContentOptions payloadSettings = downloaderRequest.getContentOptions();

                if ((!downloaderRequest.isCacheChecked() && downloaderRequest.getMethod() == 0 && !payloadSettings.cacheStrategy.equals("network_only") && !payloadSettings.cacheStrategy.equals("prefer_network")) || payloadSettings.cacheStrategy.equals("cache_only")) {
                    //Try cache if exists first
                    getCachedObject(downloaderRequest, null, downloaderListener);
                } else {
                    //Issue download straight
                    attemptDownload(downloaderRequest, downloaderListener);
                }
            } else {
                //Invalid url
                downloaderListener.onFailure(url, ContentException.Reason.INVALID_URL);
            }
        } catch (Throwable t) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, t), downloaderListener);
        }
    }

    /**
     * Records the request as the one in flight for its URL, replacing any earlier entry;
     * attemptDownload checks for an existing entry first, so there is normally one per URL.
     */
    public void addActiveRequest(final String url, final BytesRequest downloaderRequest) {
        try {
            if (mActiveRequests != null) {
                mActiveRequests.put(url, downloaderRequest);
            }
        } catch (Throwable e) {
            onCacheError(downloaderRequest, null, new ContentException(ContentException.Reason.EXCEPTION, TAG, e), downloaderRequest.getDownloaderListener());
        }
    }

    /**
     * Stops everything known for a URL: the Volley request (the URL is passed as both arguments),
     * any zip download in the big download manager with REQUEST_CANCELLED, the active entry, and
     * the waiting duplicates, which receive CANCELLED. clearListeners only decides whether the
     * removed active request's listeners are cleared, and doEarlyDownloads passes false so it can
     * reuse them.
     */
    @Override
    public void cancelDownload(final String url, boolean clearListeners){
        try{
            if(!TextUtils.isEmpty(url)) {
                //Cancel queue download
                mRequestQueue.cancelDownload(url, url);

                //Cancel zip download
                if(mBigDownloadManager!=null){
                    mBigDownloadManager.cancelDownload(url, new DownloaderException(DownloaderException.ERROR.REQUEST_CANCELLED));
                }

                removeActiveRequest(url, clearListeners);
                cancelDuplicateRequests(url);
            }
        }catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }

    }

    /**
     * Same as cancelDownload with clearListeners set to true.
     */
    @Override
    public void cancelDownload(final String key) {
        try{
            cancelDownload(key, true);
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    /**
     * Returns null for an empty URL or when no request is active for it. The value stored is a
     * BytesRequest typed as GenericRequest, which doEarlyDownloads checks with instanceof.
     */
    @Override
    public GenericRequest getActiveRequest(final String url) {
        try {
            if (mActiveRequests != null && !TextUtils.isEmpty(url)) {
                return mActiveRequests.get(url);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

        return null;
    }

    /**
     * By default, removal also clears the removed request's listeners.
     */
    public void removeActiveRequest(final String url){
        try{
            removeActiveRequest(url, true);
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
    }

    /**
     * Removing a URL that is not in the map does nothing; listeners are cleared only when an entry
     * was actually removed and clearListeners is true.
     */
    public void removeActiveRequest(final String url, final boolean clearListeners){
        try {
            if (mActiveRequests != null) {
                final BytesRequest gr = mActiveRequests.remove(url);
                //Cancel listeners
                if (gr != null && clearListeners) {
                    gr.clearAllListeners();
                }
            }

        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }

    }

    @Override
    public RequestQueueSingleton getRequestQueue(){
        return mRequestQueue;
    }

    @Override
    public SollarioDownloadManager getBigDownloadManager(){
        return mBigDownloadManager;
    }

    /**
     * Find downloads this app has in its queue
     */
    @Override
    public DownloadStub queryBigDownloads(final String filename) {
        // Looks for a zip download matching the given name that the big download manager still
        // holds. It walks the waiting downloads from the "downloadmanager" query, keeps those with
        // status 1, looks each one up by id among all existing downloads, and accepts status 2, 4
        // or 8 there. The last URI segment, with _and.zip removed, is compared case-insensitively
        // with filename; the first match is returned, otherwise null.
        try {
            final HashMap<Long, DownloadStub> allDownloads = mBigDownloadManager.queryExistingDownloads();
            if (allDownloads != null && allDownloads.size() > 0) {
                //Identify download busy on this edition
                final ArrayList<DownloadStub> waitingDownloads = mBigDownloadManager.queryForWaitingDownloads("downloadmanager");
                if (waitingDownloads != null && waitingDownloads.size() > 0) {
                    ReaderManagerInstance.getInstance();
                    mApplication.getString(R.string.downloadManager_downloadingEdition);

                    for (final DownloadStub stub : waitingDownloads) {
                        if (stub.status == 1) {
                            final DownloadStub existingDownload = allDownloads.get(stub.id);
                            if (existingDownload != null) {
                                if (existingDownload.status == 2 || existingDownload.status == 4 || existingDownload.status == 8) {
                                    //Match zip name
                                    final String[] urlBits = existingDownload.uri.split("/");
                                    final String existingZip = urlBits[urlBits.length - 1];
                                    // Example: a URI ending in /abc_and.zip gives abc, which
                                    // matches a filename of ABC.
                                    final String existingName = existingZip.replace("_and.zip", "");
                                    //check if this zip path matches
                                    if (existingName.equalsIgnoreCase(filename)) {
                                        return existingDownload;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }catch (Throwable t){
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, t));
        }
        return null;
    }

}
