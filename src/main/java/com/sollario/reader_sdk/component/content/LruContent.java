package com.sollario.reader_sdk.component.content;

import android.util.LruCache;

import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * The content manager's memory cache of fetched content, by URL.
 */
public class LruContent extends LruCache<String, IContent> {

    public LruContent(int maxSize) {
        super(maxSize);
    }

    /**
     * The content kept for the URL, unless the request must come from the network
     * ("network_only").
     */
    public IContent getContent(String url, ContentOptions options) {
        if (url == null || (options != null && "network_only".equals(options.cacheStrategy))) {
            return null;
        }
        return get(url);
    }
}
