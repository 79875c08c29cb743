package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Told when a load finished (and whether it brought new content), or why it failed.
 */
public interface LoadingCallback {
    void loaded(boolean contentUpdated);

    void failed(ContentException e);
}
