package com.sollario.reader_sdk.component.listener;

/**
 * The user's choice of side in the page prompt of a double-page spread.
 */
public interface PageSelectedListener {
    void leftPageSelected();

    void rightPageSelected();

    void bothPagesSelected();
}
