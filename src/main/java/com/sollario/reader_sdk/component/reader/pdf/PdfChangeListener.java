package com.sollario.reader_sdk.component.reader.pdf;

/**
 * Gestures on a PDF page, as the tool manager sees them: taps, moves and pinch zooms.
 */
public interface PdfChangeListener {
    void tapped();

    void moved();

    boolean onMove();

    void scaleBegin();

    void scaleChange(boolean zoomingIn);

    void onScaleEnd(boolean zoomingIn);
}
