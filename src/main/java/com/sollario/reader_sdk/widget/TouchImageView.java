/*
 * Keeps its own Matrix and a running scale. Pinches reported by a ScaleGestureDetector scale the
 * matrix about the fingers' focus, single-finger moves translate it while zoomed, and apply pushes
 * it into the view in MATRIX mode. resetZoom clears both and returns to FIT_CENTER.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view that can be pinch-zoomed (from 1x to 4x) and panned while zoomed.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 4f;

    private final Matrix mMatrix = new Matrix();
    private float mScale = MIN_SCALE;
    private float mLastX, mLastY;
    private ScaleGestureDetector mScaleDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to 1..4 and the matrix scaled only by the ratio to the old
                // scale: at 4x a further spread of 1.5 gives factor 1, so nothing changes; at 2x a
                // pinch of 0.25 clamps to 1, giving factor 0.5.
                float newScale = Math.max(MIN_SCALE, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                float factor = newScale / mScale;
                mScale = newScale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    private void apply() {
        if (getScaleType() != ScaleType.MATRIX) {
            // On the first change after a non-MATRIX mode, the fitted placement is folded in, so
            // zooming starts from the image as it was shown and not from its raw size.
            mMatrix.preConcat(getImageMatrix());
        }
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
    }

    /** Back to the unzoomed image. */
    public void resetZoom() {
        mScale = MIN_SCALE;
        mMatrix.reset();
        setScaleType(ScaleType.FIT_CENTER);
    }

    public boolean isZoomed() {
        return mScale > MIN_SCALE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event reaches the detector first; panning waits while a pinch is in progress, so
        // two-finger moves do not also translate.
        mScaleDetector.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastX = event.getX();
            // The start point is recorded so that the first move's delta is measured from this
            // touch, not from an earlier gesture.
            mLastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && isZoomed() && !mScaleDetector.isInProgress()) {
            mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
            mLastX = event.getX();
            mLastY = event.getY();
            apply();
        }
        return true;
    }
}
