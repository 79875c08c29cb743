package com.sollario.reader_sdk.component.listener;

import android.graphics.Typeface;

import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Receives a loaded font, or why it could not be loaded.
 */
public interface FontLoadListener {
    void fontLoaded(Typeface typeface);

    void failed(ContentException e);
}
