/*
 * Closes the restored search popup and marks the search canceled when a touch lands outside it.
 */
package com.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {

    final PdfActivity activity;

    PopupTouchListener(PdfActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("debug", String.valueOf(event.getAction()));
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            activity.searchCanceled = true;
            activity.searchPopup.dismiss();
        }
        // Returns false so the popup's own touch handling still runs.
        return false;
    }
}
