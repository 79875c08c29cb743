package com.sollario.reader_sdk.component.listener;

/**
 * Told when the carousel's main image changes, and whether the user caused it.
 */
public interface OnMainImageChangedListener {
    void onMainImageChanged(int position, boolean byUser);
}
