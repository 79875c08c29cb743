/*
 * Fetches a URL with Volley and hands the caller a Cache.Entry built from the response instead of
 * the raw bytes. Volley calls parseNetworkResponse on its network thread, which stores the entry
 * in mCacheEntry with fixed expiry times; deliverResponse later passes that stored entry and the
 * original URL to the success listener. Errors reach the failure listener through
 * onErrorSFResponse, together with the request itself. Custom headers are sent only when
 * addHeaders is true, and getPackageItems/setPackageItems carry a skip-cache flag, the add-headers
 * flag and a custom tag as a three-element array.
 */
package com.sollario.downloads.cache;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.sollario.downloads.RequestQueueSingleton;
import com.sollario.reader_sdk.util.Consts;
import com.sollario.utilities.ThreadUtils;

import java.util.HashMap;
import java.util.Map;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.NetworkResponse;

public class CacheEntryRequest extends Request
{
    public interface CacheEntrySuccessListener{
        void onSuccess(String url, Cache.Entry cacheEntry);
    }

    public interface CacheEntryFailureListener extends Response.ErrorListener {
        void onErrorSFResponse(String url, CacheEntryRequest request, VolleyError error);

        @Override
        void onErrorResponse(VolleyError error);
    }

    /**
     * Extra headers merged last in getHeaders. The field starts as an empty map, but the
     * seven-argument constructor replaces it with whatever it is given, including null, which
     * getHeaders tolerates.
     */
    HashMap<String, String> headersMap = new HashMap<String, String>();
    private boolean mSkipCacheCheck;
    private String mCustomTag;
    private boolean mAddHeaders;
    private CacheEntrySuccessListener mSuccess;
    private CacheEntryFailureListener mFailure;
    private String mUrl;
    private String mCookies;
    private Cache.Entry mCacheEntry;

    /**
     * Volley reads this through getPriority when ordering queued requests; requests are NORMAL
     * unless setPriority is called.
     */
    private Priority mPriority = Priority.NORMAL;

    public void setPriority(Priority priority)
    {
        this.mPriority = priority;
    }

    @Override
    public Priority getPriority()
    {
        return mPriority;
    }


    public boolean shouldAddHeaders()
    {
        return mAddHeaders;
    }


    public CacheEntryFailureListener getFailureListener()
    {
        return mFailure;
    }

    public CacheEntrySuccessListener getSuccessListener()
    {
        return mSuccess;
    }

    public String getCookies()
    {
        return mCookies;
    }

    public HashMap<String, String> getCustomHeaders()
    {
        return headersMap;
    }

    public CacheEntryRequest(String url, boolean addHeaders, CacheEntrySuccessListener success, CacheEntryFailureListener failure)
    {
        this(Method.GET, url, addHeaders, null, success, failure);
    }

    public CacheEntryRequest(String url, boolean addHeaders, String cookies, CacheEntrySuccessListener success, CacheEntryFailureListener failure)
    {
        this(Method.GET, url, addHeaders, cookies, success, failure);
    }

    public CacheEntryRequest(String url, boolean addHeaders, HashMap<String, String> headersMap, String cookies, CacheEntrySuccessListener success, CacheEntryFailureListener failure)
    {
        this(Method.GET, url, addHeaders, headersMap, cookies, success, failure);
    }

    public CacheEntryRequest(int method, String url, boolean addHeaders, HashMap<String, String> headersMap, String cookies, CacheEntrySuccessListener success, CacheEntryFailureListener failure)
    {
        // The failure listener is also given to Volley as its error listener, but deliverError is
        // overridden, so errors go through onErrorSFResponse instead.
        super(method, url, failure);
        this.mUrl = url;
        this.mAddHeaders = addHeaders;
        this.mSuccess = success;
        this.mFailure = failure;
        this.mCookies = cookies;
        this.headersMap = headersMap;
    }

    /**
     * This constructor leaves headersMap as the empty default map, so only the fixed headers and
     * cookies are added.
     */
    public CacheEntryRequest(int method, String url, boolean addHeaders, String cookies, CacheEntrySuccessListener success, CacheEntryFailureListener failure)
    {
        super(method, url, failure);
        this.mUrl = url;
        this.mAddHeaders = addHeaders;
        this.mSuccess = success;
        this.mFailure = failure;
        this.mCookies = cookies;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError
    {
        // With addHeaders false, Volley's default headers are used and the cookies and custom map
        // are ignored entirely.
        if (!mAddHeaders)
        {
            return super.getHeaders();
        }

        Map<String, String> headers = new HashMap<String, String>();
        //Specific Headers will override default ones
        headers.put("feed-version", "3.0");
        headers.put("Device-Type", RequestQueueSingleton.DEVICE_TYPE);

        // The cookie string is sent under a header named "Cookies", and only when it is neither
        // null nor empty.
        if (!TextUtils.isEmpty(mCookies))
        {
            headers.put("Cookies", mCookies);
        }

        if(headersMap != null){
            headers.putAll(headersMap);
        }

        return headers;
    }

    @Override
    public void deliverError(VolleyError error)
    {
        if (Consts.isDebug)
        {
            Log.e("Robin", "Error detected");
            error.printStackTrace();
        }
        // Passes the URL and this request alongside the error; onErrorResponse is not called from
        // here.
        if (mFailure != null)
        {
            mFailure.onErrorSFResponse(getUrl(), this, error);
        }
    }

    @Override
    protected VolleyError parseNetworkError(VolleyError volleyError)
    {
        if (Consts.isDebug)
        {
            Log.e("Robin", "Network error");
            volleyError.printStackTrace();
        }
        return super.parseNetworkError(volleyError);
    }

    @Override
    protected Response parseNetworkResponse(NetworkResponse response)
    {

        try
        {
            ThreadUtils.checkForUiThread();

            // Volley's HttpHeaderParser.parseCacheHeaders returns null when the response headers
            // forbid caching. In that case the fallback below builds an entry from the body,
            // headers and ETag, but volleyResponse.cacheEntry stays null, so only the listener
            // sees that entry.
            Response volleyResponse = Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
            mCacheEntry = volleyResponse.cacheEntry;
            if (mCacheEntry == null)
            {
                mCacheEntry = new Cache.Entry();
                mCacheEntry.data = response.data;
                mCacheEntry.responseHeaders = response.headers;
                if (mCacheEntry.responseHeaders != null)
                {
                    mCacheEntry.etag = mCacheEntry.responseHeaders.get("ETag");
                }
            }

            // Both expiry times are overwritten on every response, even when the entry came from
            // the response headers. Example: at time T, softTtl = T + 1,800,000 ms (30 minutes)
            // and ttl = T + 604,800,000 ms (7 days).
            mCacheEntry.softTtl = System.currentTimeMillis() + (DateUtils.MINUTE_IN_MILLIS * 30);
            mCacheEntry.ttl = System.currentTimeMillis() + (DateUtils.DAY_IN_MILLIS * 7);

            return volleyResponse;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        // Any exception during parsing is printed and the method returns null.
        return null;
    }

    @Override
    protected void deliverResponse(Object response)
    {
        // The object is the byte[] passed to Response.success above.
        deliverResponse((byte[]) response);
    }

    protected void deliverResponse(byte[] response)
    {
        // The body bytes are not used; the listener receives the entry stored during
        // parseNetworkResponse.
        if (mSuccess != null)
        {
            mSuccess.onSuccess(mUrl, mCacheEntry);
        }
    }

    /**
     * Index 0 holds the skip-cache flag, 1 the add-headers flag and 2 the custom tag. Until
     * setPackageItems is called, these are false, the constructor value and null.
     */
    public Object[] getPackageItems()
    {
        Object[] pkg = null;
        try
        {
            pkg = new Object[3];
            pkg[0] = mSkipCacheCheck;
            pkg[1] = mAddHeaders;
            pkg[2] = mCustomTag;
            return pkg;
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return pkg;
    }

    public void setPackageItems(boolean skipCacheCheck, String customTag)
    {
        mSkipCacheCheck = skipCacheCheck;
        mCustomTag = customTag;
    }
}
