/*
 * A Volley network layer that, while isOnline is false, answers image requests from their existing
 * cache entry with a 304 response instead of going to the network. Every other case, including
 * offline image requests without a cache entry, falls through to BasicNetwork.
 */
package com.sollario.downloads;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.BaseHttpStack;
import com.sollario.reader_sdk.util.Consts;

import java.util.Collections;
import java.util.Map;

import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.NetworkResponse;

public class CachedImageNetwork extends BasicNetwork {
    /**
     * Set from outside and false by default, so the cache path is taken until something sets it to
     * true.
     */
    public boolean isOnline;

    public CachedImageNetwork(BaseHttpStack httpStack) {
        super(httpStack);
    }

    @Override
    public NetworkResponse performRequest(Request request) throws VolleyError {
        try {
            Map map = Collections.EMPTY_MAP;
            // offline: answer from the cache entry instead of the network
            if (!this.isOnline && (request instanceof ImageRequest)) {
                if (Consts.isDebug) {
                    Log.e("Cached response", "No Network Connectivity for Url=" + request.getUrl());
                }
                if (request.getCacheEntry() != null) {
                    // Status 304 with the not-modified flag set, the cached bytes as the body and
                    // no headers.
                    return new NetworkResponse(304, request.getCacheEntry().data, map, true);
                }
            }
        } catch (Exception e) {
            // An exception here is printed and ignored, and the request then goes to the network.
            e.printStackTrace();
        }
        return super.performRequest(request);
    }
}
