/*
 * Shows page images in a horizontal RecyclerView strip backed by an ImageCarouselAdapter. init
 * builds the adapter, a layout manager that sets each item's width, a smooth scroller that snaps
 * to start, a scroll listener and the item spacing. Setters store their value and forward it to
 * the adapter. Scroll state changes drive three interaction flags, and every scroll picks a main
 * position and sends it to OnMainImageChangedListener along with whether the user caused it. Most
 * methods catch their own errors and pass them to ReaderManager.reportError instead of throwing.
 */
package com.sollario.reader_sdk.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.R;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.adapter.ImageCarouselAdapter;
import com.sollario.reader_sdk.component.images.ImageOptions;
import com.sollario.reader_sdk.component.listener.OnClickedIndexListener;
import com.sollario.reader_sdk.component.listener.OnMainImageChangedListener;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageBrowserPage;
import com.sollario.reader_sdk.util.PSUtils;
import com.sollario.utilities.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ImageCarouselView extends RecyclerView {

    private static final String TAG = ImageCarouselView.class.getSimpleName();
    /**
     * Holds the decoration most recently added by updateItemDecoration;
     * enableItemDecoration(false) removes only this one.
     */
    protected RecyclerView.ItemDecoration mItemDecoration;
    protected ImageOptions mImageOptions;
    /**
     * Interaction flags: user scrolling is set when a drag starts, user click is set by a tap on a
     * page other than mCurrentPage, and scroller moving is set while settling; the scroll listener
     * clears all three on idle.
     */
    protected boolean mIsUserScrolling;
    protected boolean mIsUserClick;
    protected boolean mIsScrollerMoving;
    /**
     * Caps item width in checkLayoutParams; it stays -1 until the first layout check or a call to
     * setMaxImageWidth.
     */
    protected int mMaxImageWidth = -1;
    /**
     * Compared with tapped positions in the click wrapper, so taps on the current page do not
     * count as user clicks.
     */
    protected int mCurrentPage = -1;//-1: no page selected yet
    protected boolean mIsPopup = false;
    protected boolean mUsePageDisplayName = false;
    protected boolean mUsePageLabel = true;
    /**
     * Pixel unit for the item spacing, read in init; the decoration uses one or four of these per
     * side.
     */
    protected int mDividerMargin;
    protected ImageCarouselAdapter mImageCarouselAdapter;
    protected LinearLayoutManager mLayoutManager;
    protected RecyclerView.SmoothScroller smoothScroller;
    protected OnMainImageChangedListener mOnMainImageChangedListener;

    /**
     * True from init until setMaxImageWidth is called, while the width cap follows the view's
     * width.
     */
    protected boolean mAutoWidth;
    protected boolean enableItemDecoration = true;

    public ImageCarouselView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ImageCarouselView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ImageCarouselView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    static String getLogTag() {
        return TAG;
    }

    /**
     * Spaces items with a gap of four margins below every item, four margins at the outer end of
     * the first and last items, and one margin elsewhere. With margin 8px, the first item gets
     * left 32, right 8, bottom 32; a middle item gets 8/8; the last gets 8/32. A single item
     * matches position 0 first, so it gets left 32, right 8.
     */
    public RecyclerView.ItemDecoration createItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull final Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent != null && view != null) {

                    try {
                        int position = parent.getChildAdapterPosition(view);
                        // A missing adapter throws here; the catch reports it, and outRect keeps
                        // the zero offsets set by the super call.
                        int lastIndex = parent.getAdapter().getItemCount() - 1;

                        final int margin = mDividerMargin;
                        int top = 0;
                        int bottom = margin * 4;
                        int left = 0;
                        int right = 0;

                        if (position == 0) {
                            left = margin * 4;
                            right = margin;
                        } else if (position == lastIndex) {
                            right = margin * 4;
                            left = margin;
                        } else {
                            left = margin;
                            right = margin;
                        }
                        outRect.set(left, top, right, bottom);
                    } catch (Throwable e) {
                        ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, getLogTag(), e));
                    }
                }
            }
        };
    }

    /**
     * Creates a horizontal, non-reversed list whose checkLayoutParams override rewrites each
     * child's width before accepting its params.
     */
    protected LinearLayoutManager createLayoutManager(Context context) {

        return new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            protected void calculateExtraLayoutSpace(@NonNull final RecyclerView.State state, @NonNull final int[] extraLayoutSpace) {
                extraLayoutSpace[0] = extraLayoutSpace[1] = mMaxImageWidth;
                super.calculateExtraLayoutSpace(state, extraLayoutSpace);
            }

            @Override
            public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                try {
                    int[] screenDimensions = DeviceUtils.getScreenSize(context);
                    int height = screenDimensions[1];
                    float widthPercentage = (float) context.getResources().getInteger(R.integer.page_browser_image_width_max_percentage);
                    double maxImageRatio = widthPercentage / 100.0;
                    // Example: a view 1000px wide with the percentage resource at 30 gives a cap
                    // of 300.
                    int maxImageWidth = (int) (getWidth() * maxImageRatio);
                    // The computed width is used only while mAutoWidth is set; a width given to
                    // setMaxImageWidth turns it off and is kept.
                    if (mAutoWidth) {
                        mMaxImageWidth = maxImageWidth;
                    }
                    // Ratio of the carousel's height to the screen height; a 200px-tall strip on a
                    // 2000px screen gives 0.1.
                    double aspectRatio = (double) getHeight() / (double) height;
                    double paddingAdditionalWidth = 0;

                    // On devices that are not extra-large tablets, room for page numbers is added:
                    // two paddings of 15 and two margins of 4, converted through PSUtils.dpToPx.
                    if (!DeviceUtils.isXLargeTablet(context)) {
                        if (mImageCarouselAdapter.isShowPageNumbers()) {
                            int padding = 15;
                            int margin = 4;
                            paddingAdditionalWidth = PSUtils.dpToPx(padding) * 2;
                            paddingAdditionalWidth += PSUtils.dpToPx(margin) * 2;
                        }
                    }

                    // Continuing the example without page numbers: 1000 × 0.1 = 100, which is
                    // below the 300 cap, so the item is 100px wide. Before the first layout both
                    // width values are 0, so items get width 0.
                    int holdWidth = (int) ((getWidth() * aspectRatio) + paddingAdditionalWidth);

                    if (holdWidth < mMaxImageWidth) {
                        lp.width = holdWidth;
                    } else {
                        lp.width = mMaxImageWidth;
                    }
                } catch (Exception e) {
                    ContentException error = new ContentException(ContentException.Reason.EXCEPTION, getLogTag());
                    error.setInternalException(e);
                    ReaderManager.reportError(error);
                }

                // Returns true even after an exception, so RecyclerView keeps the params object it
                // was given, whatever its width now is.
                return true;
            }
        };
    }

    /**
     * Disabling removes the current decoration at once; enabling only sets the flag, and a
     * decoration is added the next time updateItemDecoration runs.
     */
    public void enableItemDecoration(boolean enable) {
        enableItemDecoration = enable;
        if (!enable) {
            try {
                if (mItemDecoration != null) {
                    removeItemDecoration(mItemDecoration);
                }
            } catch (Exception e) {
                ContentException ce = new ContentException(ContentException.Reason.EXCEPTION, TAG);
                ce.setInternalException(e);
                ReaderManager.reportError(ce);
            }
        }
    }

    /**
     * Factory hook that init calls during construction, so an override runs before a subclass's
     * own field initializers.
     */
    protected ImageCarouselAdapter getCarouselAdapter(ImageOptions options) {
        return new ImageCarouselAdapter(options);
    }

    /**
     * Returns an empty list when there is no adapter or the adapter throws, whereas getItems
     * returns null and does not catch.
     */
    public List<PageBrowserPage> getImageUrls() {
        try {
            if (mImageCarouselAdapter != null) {
                return mImageCarouselAdapter.getItems();
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }

        return new ArrayList<PageBrowserPage>();
    }

    public List<PageBrowserPage> getItems() {
        if (mImageCarouselAdapter != null) {
            return mImageCarouselAdapter.getItems();
        }
        return null;
    }

    public int getMaxImageWidth() {
        return mMaxImageWidth;
    }

    /**
     * Called from every constructor. The adapter is created and configured before setAdapter, and
     * mLayoutManager is assigned before the scroll listener is added because
     * updateScrolledPosition reads it.
     */
    protected void init(Context context) {
        try {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.image_carousel_view, this, true);

            mAutoWidth = true;
            // mImageOptions is still null at this point, so the adapter starts without options
            // until setImageOptions forwards them.
            mImageCarouselAdapter = getCarouselAdapter(mImageOptions);

            mImageCarouselAdapter.setUsePageDisplayName(mUsePageDisplayName);
            mImageCarouselAdapter.setUsePageLabel(mUsePageLabel);

            mDividerMargin = context.getResources().getDimensionPixelOffset(R.dimen.offset);
            // Tells RecyclerView that adapter content changes do not change the carousel's own
            // size.
            setHasFixedSize(true);
            setAdapter(mImageCarouselAdapter);

            mLayoutManager = createLayoutManager(context);

            // Aligns a smooth-scroll target's start with the list's start; the same instance is
            // reused for every smooth scroll.
            smoothScroller = new LinearSmoothScroller(context) {
                @Override
                protected int getHorizontalSnapPreference() {
                    return SNAP_TO_START;
                }
            };


            setLayoutManager(mLayoutManager);
            addOnScrollListener(new OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                    if (newState == SCROLL_STATE_DRAGGING) {
                        mIsUserScrolling = true;
                    } else if (newState == SCROLL_STATE_IDLE) {
                        mIsScrollerMoving = false;
                        mIsUserScrolling = false;
                        mIsUserClick = false;
                    } else if (newState == SCROLL_STATE_SETTLING) {
                        mIsScrollerMoving = true;
                    }
                    // True only while the list settles without a drag, such as during a smooth
                    // scrollToSelectedChild.
                    mImageCarouselAdapter.mAddDelay = (mIsScrollerMoving && !mIsUserScrolling);
                }

                @Override
                public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Each scroll offset change recomputes and reports the main image.
                    updateScrolledPosition();
                }
            });

            updateItemDecoration();

        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    public boolean isPopup() {
        return mIsPopup;
    }

    /**
     * True from the start of a drag or settle until the scroll state returns to idle.
     */
    public boolean isScrolling() {
        return mIsScrollerMoving || mIsUserScrolling;
    }

    public boolean isShowPageNumbers() {
        try {
            if (mImageCarouselAdapter != null) {
                return mImageCarouselAdapter.isShowPageNumbers();
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }

        return false;
    }

    public void scrollToSelectedChild(int position, boolean animated) {
        // Keeps the current interaction flags, so a scroll that follows still reports whether the
        // user started it.
        scrollToSelectedChild(position, animated, false);
    }

    public void setCurrentPage(int selectedPage) {
        try {
            mCurrentPage = selectedPage;
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setSelectedPage(selectedPage);
            }

        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Wraps the caller's listener so a tap on a page other than mCurrentPage sets mIsUserClick;
     * scroll reports then count as user-initiated until idle. Nothing is stored if the adapter is
     * null.
     */
    public void setImageClickListener(OnClickedIndexListener onClickListener) {
        try {
            if (mImageCarouselAdapter != null) {
                OnClickedIndexListener onClick = new OnClickedIndexListener() {
                    @Override
                    public void onClick(View v, int position) {
                        if (position != mCurrentPage) {
                            mIsUserClick = true;
                        }
                        onClickListener.onClick(v, position);
                    }
                };
                mImageCarouselAdapter.setItemClickListener(onClick);
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    public void setImageOptions(ImageOptions imageOptions) {
        try {
            mImageOptions = imageOptions;
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setImageOptions(mImageOptions);
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    public void setItems(List<PageBrowserPage> items) {
        try {
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setItems(items);
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Fixes the width cap and stops checkLayoutParams from recomputing it. No relayout is
     * requested here.
     */
    public void setMaxImageWidth(int width) {
        mAutoWidth = false;
        mMaxImageWidth = width;
    }

    public void setOnMainImageChangedListener(OnMainImageChangedListener listener) {
        mOnMainImageChangedListener = listener;
    }

    public void setPopup(boolean isPopup) {
        try {
            mIsPopup = isPopup;
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setPopup(isPopup);
            }

        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Page numbers are kept only in the adapter and also widen items in checkLayoutParams on
     * smaller devices.
     */
    public void setShowPageNumbers(boolean showPageNumbers) {
        try {
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setShowPageNumbers(showPageNumbers);
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    public void setUsePageDisplayName(boolean usePageDisplayName) {
        try {
            mUsePageDisplayName = usePageDisplayName;
            if (mImageCarouselAdapter != null) {
                mImageCarouselAdapter.setUsePageDisplayName(usePageDisplayName);
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    public void setUsePageLabel(boolean usePageLabel) {
        mUsePageLabel = usePageLabel;
        if (mImageCarouselAdapter != null) {
            mImageCarouselAdapter.setUsePageLabel(usePageLabel);
        }
    }

    /**
     * Every call creates and adds a new decoration, and only the newest is kept in
     * mItemDecoration.
     */
    public void updateItemDecoration() {
        try {
            if (enableItemDecoration) {
                mItemDecoration = createItemDecoration();
                if (mItemDecoration != null) {
                    addItemDecoration(mItemDecoration);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.Reason.EXCEPTION, TAG, e));
        }
    }

    //helper
    protected void updateScrolledPosition() {
        // Picks the main position: the last visible item when the end of the list is visible; the
        // rounded midpoint when the first visible item is not 0 and the last is past 1; otherwise
        // 0. For example, first 3 and last 6 give round(4.5) = 5. With an empty adapter both
        // values are -1, so no call is made.
        try {
            int position = -1;
            int firstPosition = mLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = mLayoutManager.findLastVisibleItemPosition();
            int adapterPosition = mImageCarouselAdapter.getItemCount() - 1;

            if (lastPosition == adapterPosition) {//on last page, get last
                position = lastPosition;
            } else if (lastPosition > 1 && firstPosition != 0) {//middle, need center
                int center = Math.round((lastPosition + firstPosition) / 2.0f);
                position = center;
            } else {//at the start, use first
                position = 0;
            }

            if (position > -1 && mOnMainImageChangedListener != null) {
                // The second argument tells the listener whether a user drag or click caused the
                // change.
                mOnMainImageChangedListener.onMainImageChanged(position, mIsUserScrolling || mIsUserClick);
            }
        } catch (Exception e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }

    /**
     * Scrolls to the given position, smoothly if requested and a smooth scroller is available.
     */
    public void scrollToSelectedChild(int index, boolean smoothScroll, boolean resetFlags) {
        try {
            if (mLayoutManager != null) {
                // Clearing the flags makes the scroll reports that follow count as programmatic.
                if (resetFlags) {//clear the user interaction flags
                    mIsUserScrolling = false;
                    mIsUserClick = false;
                }

                if (smoothScroll && smoothScroller != null) {
                    smoothScroller.setTargetPosition(index);
                    mLayoutManager.startSmoothScroll(smoothScroller);
                } else {
                    // Puts the item's start at the list's start without animation, matching the
                    // smooth scroller's snap.
                    mLayoutManager.scrollToPositionWithOffset(index, 0);
                }
            }
        } catch (Throwable e) {
            ContentException error = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            error.setInternalException(e);
            ReaderManager.reportError(error);
        }
    }
}
