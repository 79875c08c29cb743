/*
 * Shows one PDF page by passing its drawing, patch refreshes and strike-out annotations to a
 * shared core, always tagged with this view's page number. It also records the scale factor of
 * pinch gestures.
 */
package com.artifex.mupdf.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.ScaleGestureDetector;

import unnamed.AnalyticsTracker;
import unnamed.PageDelegate;
import unnamed.BitmapHolder;

/**
 * Extension for normal PageView
 * @see PageView
 */
public class SmediaPDFPageView extends PageView implements PageDelegate,
    ScaleGestureDetector.OnScaleGestureListener
{

    private static final String TAG = "MuPDFPageView";
    /**
     * All rendering and annotation work for this view goes through this core.
     */
    private final SmediaMuPDFCore mCore;
    /**
     * Holds the last factor reported by onScale and starts at 1, which means no zoom.
     */
    float mScale = 1.0f;

    public SmediaPDFPageView(final Context c, final SmediaMuPDFCore core,
        final Point parentSize, final AnalyticsTracker analyticsTracker,
        final String viewTitle, final int pageNum)
    {
        super(c, parentSize, analyticsTracker, viewTitle, pageNum);
        mCore = core;
    }

    @Override
    protected Bitmap drawPage(final int sizeX, final int sizeY,
        final int patchX, final int patchY, final int patchWidth,
        final int patchHeight)
    {

        // When the neighbouring pages differ in size, the base view's left and right page sizes go
        // to the core. Otherwise two zero points are passed.
        return mIsPagesSizeDifferent ? mCore.drawPage(mPageNumber, sizeX,
            sizeY, patchX, patchY, patchWidth, patchHeight, mLeftPageSize,
            mRightPageSize) : mCore.drawPage(mPageNumber, sizeX, sizeY, patchX,
            patchY, patchWidth, patchHeight, new PointF(0, 0), new PointF(0, 0));
    }

    @Override
    protected void addStrikeOut(final RectF[] quads)
    {
        // Adds a strike-out over the given rectangles on this view's page in the core's document.
        mCore.addStrikeOutAnnotation(mPageNumber, quads);

    }

    @Override
    public boolean onScale(final ScaleGestureDetector detector)
    {
        // getScaleFactor gives the change since the previous scale event, so this keeps only the
        // latest step, not a running total.
        mScale = detector.getScaleFactor();
        return true;
    }

    @Override
    public boolean onScaleBegin(final ScaleGestureDetector detector)
    {
        // Returning true lets the detector keep sending onScale events for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(final ScaleGestureDetector detector)
    {
    }

    @Override
    public void releaseResources()
    {
        super.releaseResources();
    }

    @Override
    public void setPage(final int page, final PointF size)
    {
        super.setPage(page, size);
    }

    @Override
    protected Bitmap updatePage(final BitmapHolder patchinfo, final int sizeX,
        final int sizeY, final int patchX, final int patchY,
        final int patchWidth, final int patchHeight)
    {
        return mCore.updatePage(patchinfo, mPageNumber, sizeX, sizeY, patchX,
            patchY, patchWidth, patchHeight);
    }
}
