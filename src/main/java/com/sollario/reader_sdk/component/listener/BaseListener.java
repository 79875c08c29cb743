package com.sollario.reader_sdk.component.listener;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Base of the content callbacks: told when the work failed.
 */
public interface BaseListener {
    void failed(ContentException e);
}
