package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.IContent;

/**
 * Told when a page's content has loaded, or why it failed.
 */
public interface PageCallback {
    void onPageLoaded(IContent content);

    void onPageLoadFailed(Throwable t);
}
