// Stand-in for the commercial PDF engine that the reader was built on (it cannot be had): only the
// members the reader calls, named as it calls them, with the plainest behaviour that lets it run.
package com.soldebex.pdf;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.FrameLayout;

import com.soldebex.pdf.tools.ToolManager;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * The view that shows a PDF document. This stand-in draws no page content: it holds the document,
 * its zoom and modes, tells its listeners when a document is loaded, and passes taps, moves and
 * pinch zooms to its tool manager.
 */
public class PDFViewCtrl extends FrameLayout {

    public enum PagePresentationMode {
        SINGLE,
        SINGLE_CONT,
        FACING,
        FACING_CONT,
        FACING_COVER,
        FACING_COVER_CONT
    }

    public enum PageViewMode {
        FIT_PAGE,
        FIT_WIDTH,
        FIT_HEIGHT,
        ZOOM
    }

    public enum ZoomLimitMode {
        NONE,
        ABSOLUTE,
        RELATIVE
    }

    /** Told when a document has been loaded into the view. */
    public interface DocumentLoadListener {
        void onDocumentLoaded();
    }

    private final List<DocumentLoadListener> mDocumentLoadListeners = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PDFDoc mDoc;
    private ToolManager mToolManager;
    private PagePresentationMode mPagePresentationMode = PagePresentationMode.SINGLE;
    private PageViewMode mPageViewMode = PageViewMode.FIT_PAGE;
    private double mZoom = 1;
    private double mMinZoom = 1;
    private double mMaxZoom = 6;
    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;

    public PDFViewCtrl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PDFViewCtrl(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(Color.LTGRAY);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mToolManager != null) {
                    mToolManager.onPostSingleTapConfirmed();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return PDFViewCtrl.this.onDoubleTap(e);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return PDFViewCtrl.this.onScroll(e1, e2, distanceX, distanceY);
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (mToolManager != null) {
                    mToolManager.onScaleBegin(detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setZoom(mZoom * detector.getScaleFactor());
                if (mToolManager != null) {
                    mToolManager.onScale(detector.getFocusX(), detector.getFocusY());
                }
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (mToolManager != null) {
                    mToolManager.onScaleEnd(detector.getFocusX(), detector.getFocusY());
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = mScaleDetector.onTouchEvent(event);
        handled |= mGestureDetector.onTouchEvent(event);
        return handled || super.onTouchEvent(event);
    }

    protected boolean onDoubleTap(MotionEvent e) {
        setZoom(mZoom > mMinZoom ? mMinZoom : Math.min(mMaxZoom, mZoom * 2));
        if (mToolManager != null) {
            mToolManager.onDoubleTapEnd(e);
        }
        return true;
    }

    protected boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return mToolManager != null && mToolManager.onMove(e1, e2, distanceX, distanceY);
    }

    public void setDoc(PDFDoc doc) {
        mDoc = doc;
        notifyDocumentLoaded();
    }

    public PDFDoc getDoc() {
        return mDoc;
    }

    public void closeDoc() {
        mDoc = null;
    }

    /** Opens the document at the URL (a file here) and tells the listeners when it is loaded. */
    public void openUrlAsync(String url, String cacheFile, String password, Object options) {
        new Thread(() -> {
            try {
                String path = url.startsWith("file:") ? new File(URI.create(url)).getPath() : url;
                PDFDoc doc = new PDFDoc(path);
                mHandler.post(() -> setDoc(doc));
            } catch (RuntimeException e) {
                mHandler.post(() -> mDoc = null);
            }
        }, "PDFViewCtrl-open").start();
    }

    private void notifyDocumentLoaded() {
        for (DocumentLoadListener listener : new ArrayList<>(mDocumentLoadListeners)) {
            listener.onDocumentLoaded();
        }
    }

    public void addDocumentLoadListener(DocumentLoadListener listener) {
        if (listener != null && !mDocumentLoadListeners.contains(listener)) {
            mDocumentLoadListeners.add(listener);
        }
    }

    public void removeDocumentLoadListener(DocumentLoadListener listener) {
        mDocumentLoadListeners.remove(listener);
    }

    public void setToolManager(ToolManager toolManager) {
        mToolManager = toolManager;
    }

    public ToolManager getToolManager() {
        return mToolManager;
    }

    public void closeTool() {
    }

    public void setPagePresentationMode(PagePresentationMode mode) {
        mPagePresentationMode = mode;
    }

    public PagePresentationMode getPagePresentationMode() {
        return mPagePresentationMode;
    }

    public void setPageViewMode(PageViewMode mode) {
        mPageViewMode = mode;
    }

    public PageViewMode getPageViewMode() {
        return mPageViewMode;
    }

    public void setZoomLimits(ZoomLimitMode mode, double min, double max) {
        mMinZoom = min;
        mMaxZoom = max;
    }

    public double getZoom() {
        return mZoom;
    }

    /** Sets the zoom (0 resets it to fit the page). */
    public boolean setZoom(double zoom) {
        return setZoom(0, 0, zoom, false);
    }

    public boolean setZoom(int x, int y, double zoom) {
        return setZoom(x, y, zoom, false);
    }

    public boolean setZoom(int x, int y, double zoom, boolean animate) {
        double newZoom = zoom <= 0 ? mMinZoom : Math.max(mMinZoom, Math.min(mMaxZoom, zoom));
        boolean changed = newZoom != mZoom;
        mZoom = newZoom;
        if (changed && mToolManager != null) {
            mToolManager.onScrollChanged(x, y, x, y);
        }
        return changed;
    }

    public double getCanvasWidth() {
        return getWidth() * mZoom;
    }

    public double getCanvasHeight() {
        return getHeight() * mZoom;
    }

    public void docLock(boolean cancelThreads) {
        if (mDoc != null) {
            mDoc.L0();
        }
    }

    public void docUnlock() {
        if (mDoc != null) {
            mDoc.p1();
        }
    }

    public void update(boolean all) {
        invalidate();
    }

    public void requestRendering() {
        invalidate();
    }

    public void waitForRendering() {
    }

    public void cancelRendering() {
    }

    public void purgeMemory() {
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
        mDocumentLoadListeners.clear();
        mDoc = null;
        mToolManager = null;
    }

    public void setupThumbnails(boolean useEmbedded, boolean generateAtRuntime, boolean useDiskCache, int thumbMaxSideLength, long maxAbsoluteCacheSize, double maxPercentageCacheSize) {
    }

    public void setRenderedContentCacheSize(long size) {
    }

    public void setPageSpacing(int horizontalColumnSpacing, int verticalColumnSpacing, int horizontalPadding, int verticalPadding) {
    }

    public void setLongPressEnabled(boolean enabled) {
    }

    public void setImageSmoothing(boolean smoothing) {
    }

    public void setDirectionalLockEnabled(boolean enabled) {
    }

    public void setClientBackgroundColor(int r, int g, int b, boolean transparent) {
        setBackgroundColor(transparent ? Color.TRANSPARENT : Color.rgb(r, g, b));
    }

    public void setCaching(boolean caching) {
    }

    public void setAntiAliasing(boolean antiAliasing) {
    }

    public void setBuiltInPageSlidingEnabled(boolean enabled) {
    }
}
