package com.sollario.reader_sdk.component.downloads2.request;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.util.PSUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * A download request of the reader: the URL, method and headers sent, the content options it was
 * asked with, the caller's listener, and the retry state (attempts made, limit, whether the cache
 * was already looked at, the ETag last seen).
 *
 * @param <L> the caller's listener type
 */
public abstract class GenericRequest<L> extends Request<Object> {

    private static final String TAG = "PSRequest";
    /**
     * Retries after the first attempt. The downloads manager tries the cache once after a
     * connection or access failure and reports the failure once the limit is reached, so one
     * retry lets every failure end in a report.
     */
    public static final int DEFAULT_RETRY_LIMIT = 1;

    protected final Map<String, String> mHeaders;
    protected final ContentOptions mContentOptions;
    protected L mDownloaderListener;
    protected L mRetryListener;
    private int mRetryCounter;
    private int mRetryLimit = DEFAULT_RETRY_LIMIT;
    private boolean mCacheChecked;
    private String mEtag;

    public GenericRequest(int method, String url, Map<String, String> headers, ContentOptions contentOptions, L listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mHeaders = headers != null ? new HashMap<>(headers) : new HashMap<>();
        mContentOptions = contentOptions != null ? contentOptions : new ContentOptions();
        mDownloaderListener = listener;
        int timeout = mContentOptions.timeout > 0 ? mContentOptions.timeout : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
        setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 1));
        setShouldCache(false);
    }

    /** A copy of the source request, sent with the given method; the retry state is kept. */
    protected GenericRequest(GenericRequest<L> source, int method) {
        this(method, source.getUrl(), source.mHeaders, source.mContentOptions, source.mDownloaderListener, source.getErrorListener());
        mRetryListener = source.mRetryListener;
        mRetryCounter = source.mRetryCounter;
        mRetryLimit = source.mRetryLimit;
        mCacheChecked = source.mCacheChecked;
        mEtag = source.mEtag;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>(mHeaders);
        if (mEtag != null) {
            headers.put("If-None-Match", mEtag);
        }
        return headers;
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    public L getDownloaderListener() {
        return mDownloaderListener;
    }

    public void setDownloaderListener(L listener) {
        mDownloaderListener = listener;
    }

    /** The listener told of this attempt's result (the downloads manager's own). */
    public void setRetryListener(L listener) {
        mRetryListener = listener;
    }

    public void clearAllListeners() {
        mDownloaderListener = null;
        mRetryListener = null;
    }

    public int getRetryCounter() {
        return mRetryCounter;
    }

    public void setRetryCounter(int retryCounter) {
        mRetryCounter = retryCounter;
    }

    public int getRetryLimit() {
        return mRetryLimit;
    }

    public boolean isCacheChecked() {
        return mCacheChecked;
    }

    public void setCacheChecked(boolean cacheChecked) {
        mCacheChecked = cacheChecked;
    }

    public String getEtag() {
        return mEtag;
    }

    public void setEtag(String etag) {
        mEtag = etag;
    }

    /** Logs a line about this request in debug builds. */
    public void debug(String message) {
        if (PSUtils.isDebug()) {
            Log.d(TAG, message);
        }
    }
}
