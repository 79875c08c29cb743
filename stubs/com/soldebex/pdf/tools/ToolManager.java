// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf.tools;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.soldebex.pdf.PDFViewCtrl;

/** Receives the PDF view's gestures (taps, moves, pinch zoom, scrolling). */
public class ToolManager {
    protected final PDFViewCtrl mPdfViewCtrl;
    private boolean mReadOnly;
    private boolean mPageNumberIndicatorVisible = true;

    public ToolManager(@NonNull PDFViewCtrl ctrl) {
        mPdfViewCtrl = ctrl;
    }

    public PDFViewCtrl getPDFViewCtrl() {
        return mPdfViewCtrl;
    }

    public void setReadOnly(boolean readOnly) {
        mReadOnly = readOnly;
    }

    public boolean isReadOnly() {
        return mReadOnly;
    }

    public void setBuiltInPageNumberIndicatorVisible(boolean visible) {
        mPageNumberIndicatorVisible = visible;
    }

    public void onDoubleTapEnd(MotionEvent e) {
    }

    public boolean onMove(MotionEvent e1, MotionEvent e2, float xDistance, float yDistance) {
        return false;
    }

    public void onPostSingleTapConfirmed() {
    }

    public boolean onScale(float x, float y) {
        return false;
    }

    public boolean onScaleBegin(float x, float y) {
        return false;
    }

    public boolean onScaleEnd(float x, float y) {
        return false;
    }

    public void onScrollChanged(int x, int y, int oldX, int oldY) {
    }
}
