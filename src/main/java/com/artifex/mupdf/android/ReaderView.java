/*
 * Shows one adapter view at a time, sized to this view times mScale and placed with its top left
 * corner at (cvLeft, cvTop). Touches feed a scale detector and, outside a pinch, a gesture
 * detector: flings change the index, pinches go through zoomAround and drags through moveBy, each
 * clamping the offsets and requesting a layout. Layout keeps only the current view, releasing
 * other PageViews, and passes the scale on to a PageView.
 */
package com.artifex.mupdf.android;

import android.content.Context;
import android.util.SparseArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows one view of its adapter at a time (a page or a spread), fitted to itself and zoomed by mScale with
 * its top left corner at (cvLeft, cvTop). A fling turns the page, a pinch zooms, a drag moves a zoomed page.
 */
public class ReaderView extends AdapterView<Adapter> {
    /**
     * Upper bound of mScale in zoomAround; 1 is the lower bound, so a pinch never shrinks the view
     * below its fitted size.
     */
    private static final float MAX_SCALE = 5f;

    public interface ViewMapper {
        void applyToView(View view);
    }

    private Adapter adapter;
    private int current;
    /**
     * Views by adapter index; between a page change and the next layout it can hold the old and
     * new views, and onLayout trims it to the current one.
     */
    private final SparseArray<View> childViews = new SparseArray<>();
    /**
     * Set when the index is set or a view is newly made; it makes onLayout call update() on a
     * PageView instead of addHq(false).
     */
    private boolean resetLayout;
    /** The zoom of the shown view: 1 fits it to this view. */
    public float mScale = 1f;
    /** Where the shown view's top left corner is, in this view's pixels. */
    public int cvLeft;
    public int cvTop;

    private final GestureDetector gestures;
    private final ScaleGestureDetector scaleGestures;

    public ReaderView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Pages turn only unzoomed and on mostly horizontal flings; a leftward fling
                // (negative velocityX) goes to the next index.
                if (mScale > 1f || Math.abs(velocityX) < Math.abs(velocityY)) {
                    return false;
                }
                setDisplayedViewIndex(current + (velocityX < 0 ? 1 : -1));
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScale > 1f) {
                    // dx and dy run opposite to the finger's motion, so they are negated to move
                    // the page with the finger; unzoomed pages don't move.
                    moveBy(-dx, -dy);
                    onDocMotion();
                }
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View view = getDisplayedView();
                // The copy is shifted into the shown view's coordinates and recycled after use,
                // leaving the detector's own event untouched.
                MotionEvent local = MotionEvent.obtain(e);
                local.offsetLocation(-cvLeft, -cvTop);
                boolean untaken = !(view instanceof PageView) || ((PageView) view).onTap(local);
                local.recycle();
                if (untaken) {
                    onTapMainDocArea();
                }
                return true;
            }
        });
        scaleGestures = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(mScale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        childViews.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return getDisplayedView();
    }

    @Override
    public void setSelection(int position) {
        setDisplayedViewIndex(position);
    }

    public int getDisplayedViewIndex() {
        return current;
    }

    /** Shows view i (kept within the adapter's views) unzoomed. */
    public void setDisplayedViewIndex(int i) {
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            return;
        }
        int index = Math.max(0, Math.min(i, count - 1));
        // Also counts as moved when nothing is shown yet, as after setAdapter, so onMoveToChild
        // still runs; with 10 views, i = 12 shows index 9.
        boolean moved = index != current || getDisplayedView() == null;
        current = index;
        mScale = 1f;
        cvLeft = 0;
        cvTop = 0;
        resetLayout = true;
        obtainView(index);
        if (moved) {
            onMoveToChild(index);
        }
        requestLayout();
    }

    /** The adapter's view for index i, made once and kept while it is shown. */
    private View obtainView(int i) {
        View view = childViews.get(i);
        if (view == null) {
            view = adapter.getView(i, null, this);
            childViews.put(i, view);
            resetLayout = true;
        }
        return view;
    }

    public View getDisplayedView() {
        return childViews.get(current);
    }

    public void applyToChildren(ViewMapper mapper) {
        for (int i = 0; i < childViews.size(); i++) {
            mapper.applyToView(childViews.valueAt(i));
        }
    }

    protected void onMoveToChild(int i) {
    }

    protected void onDocMotion() {
    }

    protected void onTapMainDocArea() {
    }

    /** Zooms to the given scale keeping the point (focusX, focusY) of this view where it is. */
    protected void zoomAround(float scale, float focusX, float focusY) {
        float s = Math.max(1f, Math.min(scale, MAX_SCALE));
        float factor = s / mScale;
        // Keeps the focus point still: with mScale 1, cvLeft 0, focusX 100 and scale 2, cvLeft
        // becomes 100 - 100 * 2 = -100, so content once at x 100 sits at x 200 of the view, again
        // at screen x 100.
        cvLeft = Math.round(focusX - (focusX - cvLeft) * factor);
        cvTop = Math.round(focusY - (focusY - cvTop) * factor);
        mScale = s;
        clampOffsets();
        requestLayout();
    }

    private void moveBy(float dx, float dy) {
        cvLeft += Math.round(dx);
        cvTop += Math.round(dy);
        clampOffsets();
        requestLayout();
    }

    private void clampOffsets() {
        int w = getWidth();
        int h = getHeight();
        // Keeps the zoomed view covering this view: with width 1000 and mScale 2, cvLeft stays
        // between -1000 and 0; at mScale 1 both offsets become 0.
        cvLeft = Math.min(0, Math.max(cvLeft, w - Math.round(w * mScale)));
        cvTop = Math.min(0, Math.max(cvTop, h - Math.round(h * mScale)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector sees every event, and the gesture detector is skipped during a pinch
        // so it neither flings nor drags meanwhile; returning true keeps each gesture's later
        // events coming here.
        scaleGestures.onTouchEvent(event);
        if (!scaleGestures.isInProgress()) {
            gestures.onTouchEvent(event);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        View view = getDisplayedView();
        if (view != null) {
            measureShown(view);
        }
    }

    /**
     * Measures the shown view at exactly this view's size times mScale, e.g. 1080 wide at mScale 2
     * gives 2160.
     */
    private void measureShown(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(Math.round(getMeasuredWidth() * mScale), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Math.round(getMeasuredHeight() * mScale), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        View view = obtainView(current);
        // Walks backwards since removeAt shifts later entries; every view but the current one is
        // detached and dropped, PageViews releasing their resources first.
        for (int i = childViews.size() - 1; i >= 0; i--) {
            View other = childViews.valueAt(i);
            if (other != view) {
                removeViewInLayout(other);
                if (other instanceof PageView) {
                    ((PageView) other).releaseResources();
                }
                childViews.removeAt(i);
            }
        }
        if (view.getParent() == null) {
            addViewInLayout(view, 0, generateDefaultLayoutParams(), true);
        }
        // Measured again because a view obtained in this pass, as after setAdapter, was not there
        // when onMeasure ran.
        measureShown(view);
        view.layout(cvLeft, cvTop, cvLeft + view.getMeasuredWidth(), cvTop + view.getMeasuredHeight());
        if (view instanceof PageView) {
            PageView page = (PageView) view;
            page.setScale(mScale);
            if (resetLayout) {
                page.update();
            } else {
                page.addHq(false);
            }
        }
        resetLayout = false;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
