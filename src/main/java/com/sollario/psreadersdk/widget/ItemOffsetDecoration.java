package com.sollario.psreadersdk.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Item decoration that adds horizontal and top/bottom spacing between items.
 * For GridLayouts, the top spacing on the first row of items, and both spacings for all rows after the first, are handled independently.
 */

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    protected static final String TAG = ItemOffsetDecoration.class.getSimpleName();

    protected boolean mMultiSpanItems = false;
    protected int mHorizontalSpacing;
    protected int mVerticalSpacing;
    protected boolean mIncludeEdge;

    /**
     * Create the SpacingItemDecoration
     *
     * @param horizontalSpacing horizontal spacing between items
     * @param verticalSpacing vertical spacing between items
     * @param includeEdge whether add spacing on the edge
     */
    public ItemOffsetDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge) {
        this.mHorizontalSpacing = horizontalSpacing;
        this.mVerticalSpacing = verticalSpacing;
        this.mIncludeEdge = includeEdge;
    }

    /**
     * Create the SpacingItemDecoration
     *
     * @param horizontalSpacing horizontal spacing between items
     * @param verticalSpacing vertical spacing between items
     * @param includeEdge whether add spacing on the edge
     * @param multiSpanItems whether items may span multiple columns, in which case grid positions are shifted by one after the first item
     */
    public ItemOffsetDecoration(int horizontalSpacing, int verticalSpacing, boolean includeEdge, boolean multiSpanItems) {
        this.mHorizontalSpacing = horizontalSpacing;
        this.mVerticalSpacing = verticalSpacing;
        this.mIncludeEdge = includeEdge;
        this.mMultiSpanItems = multiSpanItems;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        try {
            int position = parent.getChildAdapterPosition(view); // item position
            if (parent.getLayoutManager() instanceof GridLayoutManager) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int spanCount = layoutManager.getSpanCount(); // span count
                int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(position);
                int layoutColumnNum = spanCount / spanSize;
                //If the indexes presented are after re-ordering of variable size spans, this SHOULD calculate the correct offset for getGridItemOffsets
                int spanOffsetIndex = position % layoutColumnNum;

                // if the user indicates multiple span size alignments -- some items use multiple columns for each item (like fractions of 2 or 3)
                if (mMultiSpanItems) {
                    // treated as a column of items rather than another item span, except for the first
                    if (position > 0) {
                        // Shifts every item after the first back by one, so the first item acts as
                        // a full-width header and the rest start at column 0.
                        position--;
                        spanOffsetIndex = position % layoutColumnNum; // item column
                    }
                }
                // A row whose item fills every span is passed as a footer row.
                getGridItemOffsets(outRect, position, spanOffsetIndex, layoutColumnNum, (spanCount == spanSize));
            } else if(parent.getLayoutManager() instanceof StaggeredGridLayoutManager){
                int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
                // For a staggered grid the column comes from the item's layout params, since
                // positions do not map to columns.
                int spanOffsetIndex = ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();
                getGridItemOffsets(outRect, position, spanOffsetIndex, spanCount,false);
            } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
                outRect.left = mHorizontalSpacing;
                outRect.right = mHorizontalSpacing;

                if (mIncludeEdge) {
                    // With edges, only the first item adds top spacing; each item adds bottom
                    // spacing, so gaps are not doubled.
                    if (position == 0) {
                        outRect.top = getTopSpacingForItem(position, parent);
                    }
                    outRect.bottom = getBottomSpacingForItem(position, parent);
                } else {
                    if (position > 0) {
                        outRect.top = getTopSpacingForItem(position, parent);
                    }
                }
            }
        } catch (Throwable err) {
            ContentException wrapper = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            wrapper.setInternalException(err);
            ReaderManager.reportError(wrapper);
        }
    }

    protected void getGridItemOffsets(Rect outRect, int itemPosition, int itemSpanPosition, int itemSpanCount, boolean isFooterRow) {
        try {
            if (mIncludeEdge) {
                // Splits spacing so every column gets equal width. Example: spacing 12, 3 columns:
                // column 0 gets left 12, right 4; column 1 left 8, right 8; column 2 left 4, right
                // 12.
                outRect.left = mHorizontalSpacing * (itemSpanCount - itemSpanPosition) / itemSpanCount;
                outRect.right = (mHorizontalSpacing * (itemSpanPosition + 1)) / itemSpanCount;

                if (mMultiSpanItems) {
                    //treat this as a 1 x 1 grid position for the spacings
                    if (isFooterRow) {
                        outRect.top = mVerticalSpacing;
                    }
                } else if (itemPosition < itemSpanCount) {
                    outRect.top = mVerticalSpacing;
                }
                outRect.bottom = mVerticalSpacing;
            } else {
                // Without edges the outer sides get zero. Example: spacing 12, 3 columns: column 0
                // gets left 0, right 8; column 1 left 4, right 4; column 2 left 8, right 0.
                outRect.left = mHorizontalSpacing * itemSpanPosition / itemSpanCount;
                outRect.right = mHorizontalSpacing * (itemSpanCount - 1 - itemSpanPosition) / itemSpanCount;
                // Every row but the first gets top spacing, so no gap sits above the first row.
                if (itemPosition >= itemSpanCount) {
                    outRect.top = mVerticalSpacing; // item top
                }
            }

        } catch (Throwable err) {
            ContentException wrapper = new ContentException(ContentException.Reason.EXCEPTION, TAG);
            wrapper.setInternalException(err);
            ReaderManager.reportError(wrapper);
        }
    }

    protected int getBottomSpacingForItem(int itemPosition, RecyclerView parent) {
        return mVerticalSpacing;
    }

    /**
     * Subclasses can override these to vary vertical spacing per item.
     */
    protected int getTopSpacingForItem(int itemPosition, RecyclerView parent) {
        return mVerticalSpacing;
    }
}
