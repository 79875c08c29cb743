package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Told when the reader has loaded an edition, or why it could not.
 */
public interface ReaderLoadListener {
    void loaded();

    void failed(ContentException e);
}
