/*
 * Runs network downloads through two Volley queues that share one network stack and a temporary
 * disk cache, and keeps verified results in a permanent disk cache. A download first tries the
 * permanent cache, then records its listener under the URL in mListeners and queues a
 * CacheEntryRequest. Results are posted to a background HandlerThread, where every listener for
 * that URL is told of success or failure and the URL's entry is removed. Failures follow 301/302
 * redirects, switch the app to slow mode on a first timeout and retry once, or fall back to the
 * permanent cache. initaliseMeOnce must run before any download, and slow mode starts a repeating
 * connection probe on the background queue.
 */
package com.sollario.downloads;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sollario.downloads.cache.BufferedDiskBasedCache;
import com.sollario.downloads.cache.CacheEntryRequest;
import com.sollario.downloads.components.BaseError;
import com.sollario.downloads.components.DownloadErrorHolder;
import com.sollario.downloads.components.TLSSocketFactory;
import com.sollario.downloads.interfaces.Listeners;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.utilities.DeviceUtils;
import com.sollario.utilities.NetworkUtils;
import com.sollario.utilities.ThreadUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import com.android.volley.DefaultRetryPolicy;

public class RequestQueueSingleton {

    /**
     * Created lazily by getInstance. The constructor is private, so within this class getInstance
     * is the only way to create it.
     */
    protected static RequestQueueSingleton mInstance;

    private  RequestQueueSingleton() {
    }

    /**
     * The method is synchronized, so two threads making the first call cannot create two
     * instances. It creates an empty holder only: the queues, caches and handler stay null until
     * initaliseMeOnce runs.
     */
    public static synchronized RequestQueueSingleton getInstance() {
        if (mInstance == null)
            mInstance = new RequestQueueSingleton();

        return mInstance;
    }

    protected static final String TAG = RequestQueueSingleton.class.getSimpleName();

    protected RequestQueue mRequestQueue;
    protected RequestQueue mBackgroundQueue;

    protected BufferedDiskBasedCache mPermCache;
    protected Cache mTempCache;

    protected Context mApplication;

    /**
     * Maps each URL to the listeners waiting for it. An entry exists from download until success,
     * failure or cancellation removes it. Most access locks the map itself, and some paths also
     * lock the individual list.
     */
    protected final HashMap<String, ArrayList<Listeners.DownloadListener>> mListeners = new HashMap<>();

    protected HandlerThread mHandlerThread;

    /**
     * Its looper is mHandlerThread's, so feedSuccess and handleFeedFailure run on that thread, and
     * listeners hear about network results there rather than on the UI thread.
     */
    protected Handler mOffUiHandler;


    /**
     * Added to NetworkHandler.mListeners during initialisation. When it is told the network is
     * slow, it starts the connection probe.
     */
    protected Listeners.NetworkListener mNetworkListener;

    /**
     * The null check on mRequestQueue makes the body run only on the first call; later calls only
     * log in debug builds. Any exception is printed and swallowed, so fields set before the
     * failure stay set and the rest stay null.
     */
    public void initaliseMeOnce(final Context context, String cachePath) {

        try {
            ThreadUtils.checkForUiThread();
            //Make sure you only do this once.
            if (mRequestQueue == null) {
                // The handler thread is started before any queue, so mOffUiHandler already exists
                // when the first response is posted to it.
                mHandlerThread = new HandlerThread(getClass().getSimpleName() + "HandlerThread");
                mHandlerThread.start();
                mOffUiHandler = new Handler(mHandlerThread.getLooper());

                mNetworkListener = new Listeners.NetworkListener() {
                    @Override
                    public void networkSlow(boolean isSlow) {
                        try {
                            if (isSlow) {
                                enableConnectionChecker();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                NetworkHandler.mListeners.add(mNetworkListener);

                // The temporary cache lives in a "temp" folder inside cachePath, and the permanent
                // cache lives in cachePath itself. The limit is 1024*1024*1024 = 1,073,741,824
                // bytes (1 GiB) and is given to both caches.
                File temp = new File(cachePath + "/temp");
                File perm = new File(cachePath);
                int maxPermCacheSize = 1024 * 1024 * 1024;

                mTempCache = new BufferedDiskBasedCache(temp, maxPermCacheSize);
                mTempCache.initialize();

                mPermCache = new BufferedDiskBasedCache(perm, maxPermCacheSize);
                synchronized (mPermCache) {
                mPermCache.initialize();
                }

                // If building the factory throws, the exception is only printed, and sf is passed
                // on to the stack as null.
                TLSSocketFactory sf = null;

                try {
                     sf = new TLSSocketFactory();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                CachedImageNetwork network = new CachedImageNetwork(new ProxiedHurlStack(null, sf));
                // Both queues share the temp cache and the network. The third argument is Volley's
                // dispatcher thread count: 4 for downloads and 2 for the background queue, so the
                // connection probe does not take a download thread.
                mRequestQueue = new RequestQueue(mTempCache, network, 4);
                mBackgroundQueue = new RequestQueue(mTempCache, network, 2);


                // The tablet check runs before the phone check; a device that matches neither
                // stays "androidMid". These static fields are shared by the whole process.
                DEVICE_TYPE = "androidMid";
                if (DeviceUtils.isXLargeTablet(context))
                    DEVICE_TYPE = "androidTablet";
                else if (DeviceUtils.isPhone(context))
                    DEVICE_TYPE = "androidPhone";

                DENSITY = DeviceUtils.getScreenDensityScale(context);

                // The stored context is later used for connectivity checks, the default cache
                // directory and the probe URL resource.
                mApplication = context;
                // Start the queue
                mRequestQueue.start();
                mBackgroundQueue.start();


            } else if (Consts.isDebug) {
                Log.e("RequestQueueSingleton", "You're trying to initalize the RequestQueue yet it's not null anyway");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Listeners are called while mListeners is locked, so other threads calling download or
     * stopListening wait until the callbacks return. Removing the URL afterwards means a later
     * download for it starts a fresh list.
     */
    private void feedFailure(final String url, BaseError error) {
        try {
            synchronized (mListeners) {
                ArrayList<Listeners.DownloadListener> listeners = mListeners.get(url);
                if (listeners != null) {
                    for (Listeners.DownloadListener listener : listeners) {
                        listener.onFailure(url, error);
                    }
                }
                mListeners.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This reads the map without locking it and locks only the list while every listener on it is
     * told the URL is queued.
     */
    private void feedAddedToDownload(final String url) {
        try {
            ArrayList<Listeners.DownloadListener> listeners = mListeners.get(url);
            if (listeners == null)
                return;

            synchronized (listeners) {
                for (Listeners.DownloadListener listener : listeners) {
                    listener.onAddedToDownloadQueue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The network path passes fromDisk as false. handleFeedFailure passes true when it serves a
     * permanent cache copy.
     */
    private void feedSuccess(final String url, boolean fromDisk, Cache.Entry responseContents) {
        try {
            synchronized (mListeners) {
                ArrayList<Listeners.DownloadListener> listeners = mListeners.get(url);
                if (listeners != null) {
                    for (Listeners.DownloadListener listener : listeners) {
                        listener.onSuccess(url, fromDisk, responseContents);
                    }
                }
                mListeners.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Defaults until initaliseMeOnce overwrites them from the device.
     */
    public static String DEVICE_TYPE = "androidPhone";

    public static float DENSITY = 1.0f;

    /**
     * An empty url returns null without touching the cache. A null url passes the check, because
     * "".equals(null) is false, and goes on to the cache lookup.
     */
    public Cache.Entry getTempCacheEntry(String url) {
        Cache.Entry entry = null;
        if (mTempCache != null && !"".equals(url)) {
            synchronized (mTempCache) {
                entry = mTempCache.get(url);
            }
        }
        return entry;
    }

    public Cache.Entry getPermCacheEntry(String url) {
        Cache.Entry entry = null;
        if (mPermCache != null && !"".equals(url)) {
            synchronized (mPermCache) {
            entry = mPermCache.get(url);
            }
        }
        return entry;
    }

    public boolean isPermCached(String url) {
        boolean isCached = false;
        if (mPermCache != null && !"".equals(url)) {
            synchronized (mPermCache) {
            isCached = mPermCache.hasEntry(url);
            }
        }
        return isCached;
    }

    /**
     * Every overload below ends in the eight-argument download. When no timeout is given, it is
     * chosen at call time from NetworkHandler.isSlowConnection: 60000 ms when slow, otherwise 5000
     * ms.
     */
    public CacheEntryRequest download(String url, final Listeners.DownloadListener requestListener) {
        return download(url, false, true, NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, null, requestListener);
    }
    public CacheEntryRequest download(String url, int retryTimeOutMS, final Listeners.DownloadListener requestListener) {
        return download(url, false, true, retryTimeOutMS, null, requestListener);
    }
    public CacheEntryRequest download(String url, String tag, final Listeners.DownloadListener requestListener) {
        return download(url, false, true, NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, tag, requestListener);
    }

    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, final Listeners.DownloadListener requestListener) {
        return download(url, shouldCheckForRefresh, true,  NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, null, requestListener);
    }

    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, int retryTimeOutMS, final Listeners.DownloadListener requestListener) {
        return download(url, shouldCheckForRefresh, true, retryTimeOutMS, null, requestListener);
    }

    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, boolean addHeaders, String tag, final Listeners.DownloadListener requestListener) {
        return download(url, shouldCheckForRefresh, addHeaders, NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, tag, requestListener);
    }
    /**
     * This cookie overload sends no custom headers and no tag, so the request is tagged with its
     * URL.
     */
    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, boolean addHeaders, ArrayList<String> cookies,  final Listeners.DownloadListener requestListener) {
        return download(url, shouldCheckForRefresh, addHeaders, null, cookies, NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, null, requestListener);
    }

    /**
     * Same as download(url, listener), except that addHeaders is false.
     */
    public CacheEntryRequest downloadWithoutHeaders(String url, final Listeners.DownloadListener requestListener) {
        return download(url, false, false, NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, null, requestListener);
    }

    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, boolean addHeaders, int retryTimeoutMS, String tag, final Listeners.DownloadListener requestListener) {
        return download(url, shouldCheckForRefresh, addHeaders, null, null, retryTimeoutMS, tag, requestListener);
    }
    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, boolean addHeaders, HashMap<String, String> customHeaders, String tag, final Listeners.DownloadListener requestListener) {
        return download(url, shouldCheckForRefresh, addHeaders, customHeaders, null,  NetworkHandler.isSlowConnection ?  DEFAULT_RETRYTIMEOUT_SLOW :DEFAULT_RETRYTIMEOUT, tag, requestListener);
    }

    /**
     * Must be called after initaliseMeOnce: mPermCache is locked below, so before that a
     * NullPointerException is caught and null is returned without any listener callback. The
     * method returns the queued request, or null when the result came from cache, the device is
     * offline, or something threw.
     */
    public CacheEntryRequest download(String url, boolean shouldCheckForRefresh, boolean addHeaders, HashMap<String, String> customHeaders, ArrayList<String> cookies, int retryTimeoutMS, String tag, final Listeners.DownloadListener requestListener) {
        try {
            ThreadUtils.checkForUiThread();
            if (Consts.isDebug) {
                Log.d("Downloader", "" + url);
            }

            Cache.Entry entry = null;
            // The permanent cache is read when no refresh is asked for, or when the connection is
            // slow even if one is. A slow connection serves any cached entry, stale or not. For
            // example, with no refresh asked, a normal connection and a stale entry, the code
            // falls through to the network and keeps the entry for the offline branch.
            if (!shouldCheckForRefresh || NetworkHandler.isSlowConnection) {
                synchronized (mPermCache) {
                entry = mPermCache.get(url);
                }

                if (entry != null && (!entry.refreshNeeded() || NetworkHandler.isSlowConnection)) {
                    if (requestListener != null) {
                        // Cache hits call the listener synchronously on the calling thread, and no
                        // request or mListeners entry is created.
                        requestListener.onSuccess(url, true, entry);
                    }
                    return null;
                }

            }

            // If the URL is already waiting, the new listener is told at once that it is queued
            // and is appended. Otherwise a new list is stored, even when the listener is null. A
            // request is still queued below in both cases, and the first response to arrive feeds
            // and clears the whole list.
            synchronized (mListeners) {
                ArrayList<Listeners.DownloadListener> listeners = mListeners.get(url);


                if (listeners != null) {
                    if (requestListener != null) {
                        synchronized (listeners) {
                            requestListener.onAddedToDownloadQueue();
                            listeners.add(requestListener);
                        }
                    }
                } else {
                    listeners = new ArrayList<>();
                    if (requestListener != null)
                        listeners.add(requestListener);

                    mListeners.put(url, listeners);
                }
            }

            if (NetworkUtils.isConnected(mApplication)) {
                // Tells every listener currently on the URL's list that the download is queued.
                feedAddedToDownload(url);

                //SEt up the success and failed contextual references
                final CacheEntryRequest.CacheEntrySuccessListener responseListener = new CacheEntryRequest.CacheEntrySuccessListener() {
                    @Override
                    public void onSuccess(final String url, final Cache.Entry response) {
                        try {
                            mOffUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        feedSuccess(url, false, response);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // onErrorResponse only prints the error. All failure handling goes through
                // onErrorSFResponse, which passes on the failing URL and the request itself so
                // that handleFeedFailure can follow redirects or retry.
                final CacheEntryRequest.CacheEntryFailureListener errorSFResponseListener = new CacheEntryRequest.CacheEntryFailureListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                    }

                    @Override
                    public void onErrorSFResponse(final String failingURL, final CacheEntryRequest itself, final VolleyError error) {
                        try {
                            mOffUiHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        handleFeedFailure(failingURL, itself, error);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Cookies are joined with ";" and no spaces. For example, ["a=1","b=2"] becomes
                // "a=1;b=2;", and the trailing semicolon is then cut to give "a=1;b=2". A null or
                // empty list sends "".
                String cookieString = "";
                if (cookies != null && cookies.size() > 0) {

                    StringBuilder sb = new StringBuilder();

                    for (String cookie : cookies) {
                        sb.append(cookie);
                        sb.append(";");
                    }

                    //remove the last ";"
                    sb = new StringBuilder(sb.substring(0, sb.length() - 1));

                    cookieString = sb.toString();
                }


                CacheEntryRequest req = new CacheEntryRequest(url, addHeaders, customHeaders, cookieString, responseListener, errorSFResponseListener);

                // Responses are kept in the disk caches, not by Volley
                req.setShouldCache(false);
                // The tag defaults to the URL. cancelDownload(url, tag) uses the same rule, so a
                // request can be cancelled by URL when no tag was given.
                String _tag = url;
                if (tag != null)
                    _tag = tag;

                req.setTag(_tag);
                // Zero retries with a backoff multiplier of 1 gives one attempt. A timeout reaches
                // handleFeedFailure as a TimeoutError, and that method does its own slow-mode
                // retry.
                req.setRetryPolicy(new DefaultRetryPolicy(retryTimeoutMS, 0, 1));

                // Stores the refresh flag and tag on the request; handleFeedFailure reads them
                // back through getPackageItems for redirects and retries.
                req.setPackageItems(shouldCheckForRefresh, tag);

                // Only the main queue is used here; getBackgroundQueue is used only by the
                // connection probe.
                getRequestQueue().add(req);

                return req;
            } else {
                //Send error to listeners
                synchronized (mListeners) {
                    ArrayList<Listeners.DownloadListener> waiting = mListeners.get(url);
                    if (waiting != null) {
                        waiting.remove(requestListener);
                        if (waiting.isEmpty())
                            mListeners.remove(url);
                    }
                }
                // A stale cached entry with data, loaded above because no refresh was asked for,
                // is still served as fromDisk when offline. When a refresh was asked for, either
                // the entry was never read or a slow-connection hit already returned, so the
                // listener gets NO_CONNECTION.
                if (!shouldCheckForRefresh) {
                    if (entry != null && entry.data != null) {
                        if (requestListener != null)
                            requestListener.onSuccess(url, true, entry);
                    } else if (requestListener != null) {
                        requestListener.onFailure(url, DownloadErrorHolder.DownloadError.NO_CONNECTION);
                    }
                } else if (requestListener != null) {
                    requestListener.onFailure(url, DownloadErrorHolder.DownloadError.NO_CONNECTION);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Removes a single listener. The request keeps running, and the URL's entry stays in the map
     * even if its list becomes empty.
     */
    public void stopListening(String url, Listeners.DownloadListener requestListener) {
        try {
            ArrayList<Listeners.DownloadListener> listeners;
            synchronized (mListeners) {
            listeners = mListeners.get(url);
            }
            if (listeners != null) {
                synchronized (listeners) {
                    listeners.remove(requestListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Public and mutable, so a change here affects every later download that does not pass its own
     * timeout.
     */
    public static int DEFAULT_RETRYTIMEOUT = 5000;
    public static int DEFAULT_RETRYTIMEOUT_SLOW = 60000;

    /**
     * Runs on the handler thread and checks three cases in order: a redirect, a first timeout, and
     * then a permanent cache fallback or a failure. Each handled case returns early.
     */
    private void handleFeedFailure(final String url, final CacheEntryRequest originalRequest, final VolleyError error) {
        try {

            if (Consts.isDebug)
                Log.e(TAG, "Received error: " + url);

            // Only 301 and 302 responses with headers are followed. The lowercase "location" key
            // is tried first and then "Location", because the header map's key lookup may be
            // case-sensitive.
            if (error != null && error.networkResponse != null && (error.networkResponse.statusCode == 301 || error.networkResponse.statusCode == 302) && error.networkResponse.headers != null && error.networkResponse.headers.size() > 0) {
                String location = "";
                if (error.networkResponse.headers.containsKey("location")) {
                    location = error.networkResponse.headers.get("location");
                }

                if (TextUtils.isEmpty(location))
                    location = error.networkResponse.headers.get("Location");

                if (!TextUtils.isEmpty(location)) {
                    // Carries over the original timeout. With zero retries, DefaultRetryPolicy
                    // never grows its timeout, so a 5000 ms request is redirected with 5000 ms.
                    int retryTimeOutMS = DEFAULT_RETRYTIMEOUT;
                    if (originalRequest.getRetryPolicy() instanceof DefaultRetryPolicy) {
                        retryTimeOutMS = originalRequest.getRetryPolicy().getCurrentTimeout();
                    }
                    Object[] items = originalRequest.getPackageItems();
                    Listeners.DownloadListener requestListener = null;
                    boolean shouldCheckForRefresh = false;
                    boolean addHeaders = true;
                    String tag = null;
                    // Only the first listener waiting on the old URL moves to the download of the
                    // new location, and the whole entry for the old URL is removed. If no listener
                    // is found, the method goes on to the checks below.
                    if (items != null) {
                        shouldCheckForRefresh = (boolean) items[0];
                        addHeaders = (boolean) items[1];
                        tag = (String) items[2];
                        synchronized (mListeners) {
                        ArrayList<Listeners.DownloadListener> listeners = mListeners.get(url);
                        if (listeners != null) {
                            requestListener = listeners.get(0);
                        }
                        mListeners.remove(url);
                        }

                        if (requestListener != null) {
                            download(location, shouldCheckForRefresh, addHeaders, originalRequest.getCustomHeaders(), null, retryTimeOutMS, tag, requestListener);
                            return;
                        }
                    }
                }
            }

            // The first timeout while not yet in slow mode turns on the global slow flag. After
            // that, further timeouts skip this block and fall back to the cache or fail.
            if (error instanceof TimeoutError) {
                if (Consts.isDebug) {
                    Log.w(TAG, "Timed out getting: " + url);
                    Log.e(TAG, "isSlowConnection: " + NetworkHandler.isSlowConnection);
                }
                if (!NetworkHandler.isSlowConnection) {
                    NetworkHandler.setSlowConnection(true);

                    Cache.Entry entry;
                    synchronized (mPermCache) {
                        entry = mPermCache.get(url);
                    }
                    // For example, a 5000 ms request times out with no cached copy, so it is sent
                    // again with 60000 ms. If that also times out, isSlowConnection is already
                    // true, so the method goes to the fallback at the end.
                    if (entry == null) {
                        if (Consts.isDebug)
                            Log.w(TAG, "[" + DEFAULT_RETRYTIMEOUT_SLOW + "] Trying again: " + url);

                        // The retry reuses the original listeners, tag, custom headers and package
                        // items so that it completes the same listener list and can still follow a
                        // redirect. It gets the 60000 ms slow timeout instead of the original one.
                        CacheEntryRequest newRequest = new CacheEntryRequest(originalRequest.getUrl(), originalRequest.shouldAddHeaders(), originalRequest.getCustomHeaders(), originalRequest.getCookies(), originalRequest.getSuccessListener(), originalRequest.getFailureListener());
                        newRequest.setShouldCache(false);
                        newRequest.setTag(originalRequest.getTag());
                        Object[] items = originalRequest.getPackageItems();
                        // The refresh flag and tag are copied over, so the retried request can
                        // still be handled as a redirect by the code above.
                        newRequest.setPackageItems((boolean) items[0], (String) items[2]);
                        newRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_RETRYTIMEOUT_SLOW, 0, 1));
                        getRequestQueue().add(newRequest);
                        return;
                    } else {
                        // A cached copy exists, so waiting listeners are served from disk once
                        // and the URL is removed, as feedSuccess does.
                        synchronized (mListeners) {
                        ArrayList<Listeners.DownloadListener> listeners = mListeners.get(url);
                        if (listeners != null) {
                            for (Listeners.DownloadListener listener : listeners) {
                                listener.onSuccess(url, true, entry);
                            }
                        }
                        mListeners.remove(url);
                        }
                        return;
                    }
                }
            }
            // Any other error, including a redirect that could not be followed, is served from the
            // permanent cache when it holds data there. Otherwise the Volley error is mapped to a
            // DownloadError for every waiting listener.
            Cache.Entry entry = getPermCacheEntry(url);
            if (entry != null && entry.data != null) {
                feedSuccess(url, true, entry);
            } else {
                feedFailure(url, DownloadErrorHolder.volleyErrorToDownloadError(error));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the specified request to the main queue, if it has been initialised.
     */
    public <T> void addToRequestQueue(Request<T> req) {
        // In release builds, a call made before initialisation drops the request without any
        // message.
        if (mRequestQueue != null)
            mRequestQueue.add(req);
        else if (Consts.isDebug)
            Log.e(TAG, "Cannot download anything! You haven't initalised the RequestQueue!!");
    }

    /**
     * Null before initaliseMeOnce. Work posted to it runs on the same thread that delivers
     * download results.
     */
    public Handler getHandler() {
        return mOffUiHandler;
    }

    /**
     * Iterates over a copy of the map without holding its lock. Each URL that has at least one
     * listener goes through cancelDownload(url, listener); URLs with empty lists are left in the
     * map.
     */
    public void cancelAllDownloads() {
        try {
            // Iterate over a copy, cancelDownload removes entries from mListeners
            for (Map.Entry<String, ArrayList<Listeners.DownloadListener>> entry : new HashMap<>(mListeners).entrySet()) {
                ArrayList<Listeners.DownloadListener> value = entry.getValue();
                if (value != null && value.size() > 0)
                    cancelDownload(entry.getKey(), value.get(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels all requests with the given tag, or with the url when no tag is given.
     * @param url  URL of the download, its listeners are dropped
     * @param tag  The tag the request was queued with, may be null
     */
    public void cancelDownload(String url, String tag) {
        try {
            // Volley's cancelAll(Object) matches tags with ==, so a String tag must be the same
            // instance that was passed to setTag. Only the main queue is cancelled.
            mRequestQueue.cancelAll(tag != null ? tag : url);
            if (url != null) {
                synchronized (mListeners) {
                    mListeners.remove(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Cancels all requests for the given url.
     * @param url  URL of the download, its listeners are dropped
     * @param listener The Download listener you associated to the request
     */
    public void cancelDownload(String url, Listeners.DownloadListener listener) {
        try {

            if (listener == null) {
                if (Consts.isDebug) {
                    Log.e(TAG, "Cannot cancel download. No listener given");
                }
                return;
            }

            synchronized (mListeners) {
                mListeners.remove(url);
            }
            // Cancels the queued requests whose URL equals the given url, whatever their tag.
            final String cancelUrl = url;
            mRequestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    // Matching on the request URL instead of the tag also catches requests that
                    // were queued with a custom tag.
                    return TextUtils.equals(cancelUrl, request.getUrl());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void fileWasGood(String url, Cache.Entry entry) {
        // Uses the application's cache directory as the directory argument for the permanent
        // cache.
        fileWasGood(url, mApplication.getCacheDir(), entry);
    }
    /**
     * Promotes an entry the caller has checked into the permanent cache, under that cache's lock.
     */
    public void fileWasGood(String url, File cacheDir, Cache.Entry entry) {
        try {
            ThreadUtils.checkForUiThread();
            synchronized (mPermCache) {
                mPermCache.put(url, cacheDir, entry);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the entry from the temporary cache only; any permanent copy stays.
     */
    public void fileWasBad(String url) {
        try {
            ThreadUtils.checkForUiThread();
            synchronized (mTempCache) {
                mTempCache.remove(url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Cache.Entry getEntryFromDisk(String requestedUrl) {
        if (mPermCache == null)
            return null;

        return getPermCacheEntry(requestedUrl);
    }

    /**
     * Looks up the permanent cache by file path rather than by URL key.
     */
    public Cache.Entry getEntryFromDisk(File pathTo) {
        if (mPermCache == null)
            return null;

        return mPermCache.get(pathTo);
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    public RequestQueue getBackgroundQueue() {
        return mBackgroundQueue;
    }

    /**
     * Each cache is cleared under its own lock; a cache that has not been created yet is skipped.
     */
    public void trashCaches() {
        if (mPermCache != null) {
            synchronized (mPermCache) {
            mPermCache.clear();
            }
        }

        if (mTempCache != null) {
            synchronized (mTempCache) {
            mTempCache.clear();
            }
        }
    }

    public BufferedDiskBasedCache getPermCache() {
        return mPermCache;
    }


    /**
     * Probes a URL from string resources with a 10-second limit on the background queue. A success
     * clears the slow flag. A timeout while the device reports a connection starts another probe,
     * so probing repeats until one succeeds, another kind of error arrives, or the device goes
     * offline.
     */
    protected void enableConnectionChecker() {
        try {
            if (Consts.isDebug)
                Log.w(TAG, "connection appears to be running slowly, activating 10s check");


            String checkURL = mApplication.getString(R.string.urls_connectionCheck);

            CacheEntryRequest.CacheEntrySuccessListener responseListener = new CacheEntryRequest.CacheEntrySuccessListener() {
                @Override
                public void onSuccess(String url, Cache.Entry response) {
                    try {
                        if (Consts.isDebug)
                            Log.w(TAG, "connection ok at last");
                        NetworkHandler.setSlowConnection(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            CacheEntryRequest.CacheEntryFailureListener errorSFResponseListener = new CacheEntryRequest.CacheEntryFailureListener() {
                @Override
                public void onErrorResponse(VolleyError error) {

                }

                @Override
                public void onErrorSFResponse(String url, CacheEntryRequest request, VolleyError error) {
                    try {
                        if (error instanceof TimeoutError) {
                            if (Consts.isDebug)
                                Log.w(TAG, "Still no good connection");
                            if (NetworkUtils.isConnected(mApplication)) {
                                enableConnectionChecker();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The probe is sent without the added headers.
            CacheEntryRequest req = new CacheEntryRequest(checkURL, false, null, responseListener, errorSFResponseListener);

            // Responses are kept in the disk caches, not by Volley
            req.setShouldCache(false);
            req.setTag(checkURL);
            // 10000 ms with zero retries gives a single 10-second attempt per probe.
            req.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1));

            getBackgroundQueue().add(req);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
