/*
 * Turns a Volley network response into a CachedObject and hands it to a DownloadListener. Volley
 * calls parseNetworkResponse first. It copies the cache header fields, applies any TTL override,
 * and attaches the body, headers and URL. Then Volley calls deliverResponse with that object, or
 * deliverError on failure. Both delivery methods route to the retry listener when one is set, and
 * otherwise to the caller's downloader listener.
 */
package com.sollario.reader_sdk.component.downloads2.request;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sollario.downloads.interfaces.Listeners.DownloadListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.downloads2.cache.CachedObject;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.Map;

/**
 * A request whose answer is kept whole in memory: its body and HTTP cache fields become a
 * {@link CachedObject}, handed to the retry listener (the downloads manager), which caches it and
 * tells the caller.
 */
public class BytesRequest extends GenericRequest<DownloadListener> {

    /**
     * GenericRequest copies the headers, defaults missing options, sets a timeout policy with no
     * Volley retries and turns Volley's own cache off.
     */
    public BytesRequest(int method, String url, Map<String, String> headers, ContentOptions contentOptions, DownloadListener listener, Response.ErrorListener errorListener) {
        super(method, url, headers, contentOptions, listener, errorListener);
    }

    /** The same request sent again with another method (GET after a failed HEAD). */
    public BytesRequest(BytesRequest source, int method) {
        // The copy keeps the retry listener, retry counter and limit, cache-checked flag and ETag,
        // so a resent request continues the same retry sequence.
        super(source, method);
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        CachedObject cachedObject = new CachedObject();
        // When no cache entry is parsed, the header fields on the CachedObject stay unset.
        com.android.volley.Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
        if (entry != null) {
            cachedObject.etag = entry.etag;
            cachedObject.serverDate = entry.serverDate;
            cachedObject.lastModified = entry.lastModified;
            cachedObject.ttl = entry.ttl;
            cachedObject.softTtl = entry.softTtl;
        }
        // A positive override replaces the header TTLs with an absolute time. At time T with an
        // override of 3600000 ms, ttl and softTtl both become T + 3600000. Zero or a negative
        // value keeps the header values.
        long ttlOverride = getContentOptions().ttlOverride;
        if (ttlOverride > 0) {
            cachedObject.ttl = System.currentTimeMillis() + ttlOverride;
            // softTtl equals ttl, so no window remains in which the entry counts as soft-expired
            // but not expired.
            cachedObject.softTtl = cachedObject.ttl;
        }
        cachedObject.data = response.data;
        cachedObject.responseHeaders = response.headers;
        // allHeaders keeps repeated headers that the single-value map form can collapse.
        cachedObject.allResponseHeaders = response.allHeaders;
        cachedObject.setUrl(getUrl());
        // The key is the request URL, so the object is filed under the URL it was fetched from.
        cachedObject.setKey(getUrl());
        // A null cache entry, together with setShouldCache(false), keeps Volley from storing
        // anything itself.
        return Response.success(cachedObject, null);
    }

    @Override
    protected void deliverResponse(Object response) {
        // The retry listener takes precedence; with neither listener set, the result is dropped.
        DownloadListener listener = mRetryListener != null ? mRetryListener : mDownloaderListener;
        if (listener != null) {
            listener.onSuccess(getUrl(), false, (CachedObject) response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        DownloadListener listener = mRetryListener != null ? mRetryListener : mDownloaderListener;
        if (listener != null) {
            // The Volley error is converted to a ContentException before it is passed on.
            listener.onFailure(getUrl(), ContentException.volleyErrorToBaseError(error));
        }
    }
}
