/*
 * Restricts a PDFViewCtrl's gestures. Double-tap zoom can be switched off, and scrolls with more
 * than one pointer are swallowed. Every setZoom call is redirected to one fixed zoom level.
 */
package com.sollario.reader_sdk.component.reader.pdf;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.soldebex.pdf.PDFViewCtrl;

public class PSPdfViewCtrl extends PDFViewCtrl
{
    protected boolean mAllowDoubleTapZoom = true;
    protected double mCustomZoom = -1; //Override maximum zoom

    public PSPdfViewCtrl(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public PSPdfViewCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public boolean isAllowDoubleTapZoom()
    {
        return mAllowDoubleTapZoom;
    }

    @Override
    protected boolean onDoubleTap(MotionEvent e)
    {
        if(mAllowDoubleTapZoom)
        {
            return super.onDoubleTap(e);
        }
        else
        {
            // Returning false leaves the double tap unhandled by this view.
            return false;
        }
    }

    @Override
    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        int pointerCount = e2.getPointerCount();

        if (pointerCount == 1) {
            return super.onScroll(e1, e2, distanceX, distanceY);
        } else {
            // Multi-pointer scrolls are consumed without scrolling
            return true;
        }
    }

    public void setAllowDoubleTapZoom(boolean allowDoubleTapZoom)
    {
        this.mAllowDoubleTapZoom = allowDoubleTapZoom;
    }

    /**
     * Replaces the level that setZoom uses. Setting it to -1 lets the next setZoom call pick the
     * level again.
     */
    public void setMaximumDoubleTapZoomLevel(double customZoom)
    {
        mCustomZoom = customZoom;
    }

    @Override
    public boolean setZoom(int x, int y, double zoom, boolean mode) {
        // Once mCustomZoom is set, later requests are ignored. For example, setZoom(x, y, 2.5, m)
        // then setZoom(x, y, 4, m) zooms to 2.5 both times.
        if(mCustomZoom == -1)//Not set yet
        {
            mCustomZoom = zoom;
        }

        //Always zoom to mCustomZoom instead of the requested zoom
        return super.setZoom(x, y, mCustomZoom, mode);
    }
}
