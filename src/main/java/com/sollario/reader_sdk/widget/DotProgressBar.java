package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, the current page's dot drawn in the highlight colour.
 */
public class DotProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mDotCount;
    private int mCurrentDot;
    private int mDotColour = Color.LTGRAY;
    private int mDotHighlightColour = Color.DKGRAY;

    public DotProgressBar(Context context) {
        super(context);
    }

    public DotProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDotCount(int count) {
        mDotCount = count;
        invalidate();
    }

    public int getDotCount() {
        return mDotCount;
    }

    public void setCurrentDot(int index) {
        mCurrentDot = index;
        invalidate();
    }

    public int getCurrentDot() {
        return mCurrentDot;
    }

    public void setDotHighlightColour(int colour) {
        mDotHighlightColour = colour;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mDotCount <= 0) return;
        float radius = getHeight() / 4f;
        float step = radius * 4f;
        float start = (getWidth() - step * (mDotCount - 1)) / 2f;
        for (int i = 0; i < mDotCount; i++) {
            mPaint.setColor(i == mCurrentDot ? mDotHighlightColour : mDotColour);
            canvas.drawCircle(start + step * i, getHeight() / 2f, radius, mPaint);
        }
    }
}
