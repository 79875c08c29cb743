/*
 * Dismisses the PdfActivity search popup when a touch lands outside it, setting searchCanceled
 * first; it returns false in every case, so the touch event is never consumed here.
 */
package com.activity;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class DismissTouchListener implements View.OnTouchListener {
    final PdfActivity pdfActivity;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Log.d("debug", String.valueOf(event.getAction()));
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            pdfActivity.searchCanceled = true;
            pdfActivity.searchPopup.dismiss();
        }

        return false;
    }

    DismissTouchListener(PdfActivity pdfActivity) {
        this.pdfActivity = pdfActivity;
    }
}
