package com.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid with header rows above its items: each header takes a whole row, so the first item of the
 * adapter comes at position (headers x columns).
 */
public class HeaderGridView extends GridView {
    private final List<View> headers = new ArrayList<>();
    private int columns;
    private ListAdapter realAdapter;
    private HeaderAdapter headerAdapter;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNumColumns(int numColumns) {
        columns = numColumns;
        super.setNumColumns(numColumns);
    }

    private int columnCount() {
        return columns > 0 ? columns : 1;
    }

    public void addHeaderView(View header) {
        headers.add(header);
        refreshHeaders();
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    /** Redraws the rows after a header was added or changed. */
    public void refreshHeaders() {
        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    public ListAdapter getRealAdapter() {
        return realAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        realAdapter = adapter;
        headerAdapter = adapter == null ? null : new HeaderAdapter();
        super.setAdapter(headerAdapter);
    }

    private class HeaderAdapter extends BaseAdapter {
        // The grid's observers are passed on to the real adapter, so the grid hears its changes too.
        // It is kept here because setAdapter replaces realAdapter before the grid unregisters.
        private final ListAdapter real = realAdapter;

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            real.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            real.unregisterDataSetObserver(observer);
        }

        private int headerPositions() {
            return headers.size() * columnCount();
        }

        @Override
        public int getCount() {
            return headerPositions() + realAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerPositions() ? null : realAdapter.getItem(position - headerPositions());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerPositions();
        }

        @Override
        public int getViewTypeCount() {
            return realAdapter.getViewTypeCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position < headerPositions() ? IGNORE_ITEM_VIEW_TYPE : realAdapter.getItemViewType(position - headerPositions());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerPositions()) {
                return realAdapter.getView(position - headerPositions(), convertView, parent);
            }
            View header = headers.get(position / columnCount());
            FrameLayout cell = new FrameLayout(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // the cell holding a header spans the whole row, not one column
                    if (getChildCount() > 0) {
                        int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                                - HeaderGridView.this.getPaddingRight();
                        widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.getMode(widthMeasureSpec));
                    } else {
                        // the row's other cells are as tall as its header, so the next row starts below it
                        heightMeasureSpec = MeasureSpec.makeMeasureSpec(header.getMeasuredHeight(), MeasureSpec.EXACTLY);
                    }
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }
            };
            if (position % columnCount() == 0) {
                if (header.getParent() instanceof ViewGroup) {
                    ((ViewGroup) header.getParent()).removeView(header);
                }
                cell.addView(header);
            }
            return cell;
        }
    }
}
