package com.sollario.reader_sdk.component.listener;

/**
 * What a hosted fragment may ask of its activity.
 */
public interface FragmentInterface {
    void reportProgress(int percentage, boolean onDelay);
}
