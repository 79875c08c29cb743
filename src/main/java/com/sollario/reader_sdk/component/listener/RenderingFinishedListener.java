package com.sollario.reader_sdk.component.listener;

/**
 * Told when a page's rendering has finished.
 */
public interface RenderingFinishedListener {
    void renderingFinished();
}
