/*
 * Extends the PDF ToolManager to forward gestures to an optional PdfChangeListener. Double-tap
 * end, move, single tap, scale begin, scale change, scale end and scroll changes are each passed
 * on. Each forward is wrapped so that a listener error is reported and never breaks the gesture.
 * At zoom 1 or below, single-finger moves are locked to the vertical axis.
 */
package com.sollario.reader_sdk.component.reader.pdf;

import android.view.MotionEvent;

import androidx.annotation.NonNull;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.ToolManager;

public class PSToolManager extends ToolManager
{
    /**
     * mCalculatedZoom is read by onMove but not written in this class, so it keeps the value 1
     * unless set from outside.
     */
    public double mCalculatedZoom = 1, mPreviousZoom = -1;
    private static final String TAG = "PSToolManager";
    /**
     * Optional; when it is null every gesture falls straight through to ToolManager behaviour.
     */
    public PdfChangeListener mPdfChangeListener;

    @Override
    public void onDoubleTapEnd(MotionEvent e)
    {
        // The base handling runs first. The listener then gets both a scale-end and a scale-change
        // call, flagged true to mark a double tap.
        super.onDoubleTapEnd(e);
        try
        {
            if(mPdfChangeListener != null)
            {
                mPdfChangeListener.onScaleEnd(true);
                mPdfChangeListener.scaleChange(true);
            }
        }
        catch (Throwable e1)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e1);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public boolean onMove(MotionEvent e1, MotionEvent e2, float xDistance, float yDistance)
    {
        try
        {
            // Copying e1's x onto e2 removes horizontal travel. For example, a drag from (100, 50)
            // to (180, 300) is treated as one from (100, 50) to (100, 300), so an unzoomed page
            // only scrolls vertically.
            if (mCalculatedZoom <= 1.0 && e2 != null && e2.getPointerCount() == 1 && e1 != null)
            {
                e2.setLocation(e1.getX(), e2.getY());
            }

            if(mPdfChangeListener != null)
            {
                // When a listener is set, its result replaces the base onMove, which is then never
                // called.
                return mPdfChangeListener.onMove();
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return super.onMove(e1, e2, xDistance, yDistance);
    }

    @Override
    public void onPostSingleTapConfirmed()
    {
        super.onPostSingleTapConfirmed();
        try
        {
            if(mPdfChangeListener != null)
            {
                mPdfChangeListener.tapped();
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public PSToolManager(@NonNull PDFViewCtrl ctrl)
    {
        super(ctrl);
    }

    @Override
    public boolean onScale(float x, float y)
    {
        try
        {
            if(mPdfChangeListener != null)
            {
                // Called with false on every scale step, before the base class scales.
                mPdfChangeListener.scaleChange(false);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return super.onScale(x, y);
    }

    @Override
    public boolean onScaleBegin(float x, float y)
    {
        try
        {
            if(mPdfChangeListener != null)
            {
                mPdfChangeListener.scaleBegin();
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return super.onScaleBegin(x, y);
    }

    @Override
    public boolean onScaleEnd(float x, float y)
    {
        try
        {
            if(mPdfChangeListener != null)
            {
                mPdfChangeListener.onScaleEnd(false);
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        // The base scale-end runs only while the view control and its tool manager exist.
        // Otherwise the event is reported as handled.
        if(getPDFViewCtrl() != null && getPDFViewCtrl().getToolManager() != null)
        {
            return super.onScaleEnd(x, y);
        }
        return true;
    }

    @Override
    public void onScrollChanged(int x, int y, int oldX, int oldY)
    {
        // The base handling runs before the listener is told that the view moved.
        super.onScrollChanged(x, y, oldX, oldY);
        try
        {
            if(mPdfChangeListener != null)
            {
                mPdfChangeListener.moved();
            }
        }
        catch (Throwable e)
        {
            ContentException exception = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}
