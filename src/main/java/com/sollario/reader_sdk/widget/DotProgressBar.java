/*
 * Lays the dots out from the view's size alone: centres are one view height apart, the row is
 * centred horizontally, and each radius is a quarter of the height. Until setup gives a positive
 * page count, nothing is drawn and touches fall through to View.
 */
package com.sollario.reader_sdk.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of dots, one a page, the current page's dot drawn in the highlight colour; a tap on a dot
 * tells the listener given to setup which page it stands for.
 */
public class DotProgressBar extends View {

    public interface DotClickListener {
        void onDotClicked(int page);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPageCount;
    private int mCurrentPage;
    private int mDotColour = Color.LTGRAY;
    private int mDotHighlightColour = Color.DKGRAY;
    private DotClickListener mListener;

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(int currentPage, int pageCount, DotClickListener listener) {
        mCurrentPage = currentPage;
        mPageCount = pageCount;
        mListener = listener;
        invalidate();
    }

    public int getCurrentPage() {
        return mCurrentPage;
    }

    public void setCurrentPage(int page) {
        mCurrentPage = page;
        invalidate();
    }

    public void setDotHighlightColour(int colour) {
        mDotHighlightColour = colour;
        invalidate();
    }

    private float step() {
        return getHeight();
    }

    private float start() {
        // Left-most centre, chosen so the row is centred: width 300, height 20 and 5 pages give
        // (300 - 20*4)/2 = 110, so the centres sit at 110, 130, 150, 170 and 190.
        return (getWidth() - step() * (mPageCount - 1)) / 2f;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || mPageCount <= 0) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Rounding maps a tap to the nearest centre: with start 110 and step 20, x = 137 gives
            // round(1.35) = 1; taps past either end give indices that the next line drops.
            int page = Math.round((event.getX() - start()) / step());
            if (page >= 0 && page < mPageCount) mListener.onDotClicked(page);
        }
        // Claiming every event keeps the rest of the gesture, including ACTION_UP, coming to this
        // view.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount <= 0) return;
        float radius = getHeight() / 4f;
        for (int i = 0; i < mPageCount; i++) {
            mPaint.setColor(i == mCurrentPage ? mDotHighlightColour : mDotColour);
            canvas.drawCircle(start() + step() * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
