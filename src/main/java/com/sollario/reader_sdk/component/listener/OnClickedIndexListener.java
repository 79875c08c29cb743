package com.sollario.reader_sdk.component.listener;

import android.view.View;

/**
 * A click listener that is also told the adapter position of the clicked item.
 */
public interface OnClickedIndexListener extends View.OnClickListener {
    void onClick(View view, int position);

    @Override
    default void onClick(View view) {
    }
}
