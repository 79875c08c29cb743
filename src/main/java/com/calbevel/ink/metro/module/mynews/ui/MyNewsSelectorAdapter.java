/*
 * RecyclerView adapter for the news selector list: the row count and every bound item are read
 * from the view model's item list, with position 0 shown as a static header and each later
 * position bound to the item at the same index. Item holders receive the view model and the drag
 * listener so rows can act on the list and start drags.
 */
package com.calbevel.ink.metro.module.mynews.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import uicomponents.model.OnStartDragListener;
import uicomponents.model.SelectorItemModel;

import unnamed.R;
import unnamed.MyNewsSelectorViewModel;

public final class MyNewsSelectorAdapter extends RecyclerView.Adapter {
    private final MyNewsSelectorViewModel viewModel;
    private final OnStartDragListener dragListener;

    public MyNewsSelectorAdapter(MyNewsSelectorViewModel viewModel, OnStartDragListener dragListener) {
        super();
        this.viewModel = viewModel;
        this.dragListener = dragListener;
    }

    private final View inflateItem(int layoutId, ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    @Override
    public int getItemCount() {
        return this.viewModel.getItems().size();
    }

    // Position 0 is the header, every other position is a selector item.
    @Override
    public int getItemViewType(int position) {
        // Math.min clamps the position: 0 gives type 0, while 1, 2 or 7 all give type 1.
        return Math.min(position, 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder.getItemViewType() > 0) {
            MyNewsSelectorItemViewHolder myNewsHolder = (MyNewsSelectorItemViewHolder)holder;
            List items = this.viewModel.getItems();
            // The item index equals the adapter position, so index 0 of the list sits behind the
            // header and is never bound; position 3 binds items.get(3).
            myNewsHolder.bind(position, (SelectorItemModel)items.get(position));
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == 0 ? new HeaderViewHolder(this.inflateItem(R.layout.item_mynews_selector_header, parent)) : new MyNewsSelectorItemViewHolder(this.inflateItem(R.layout.item_mynews_selector, parent), this.viewModel, this.dragListener);
    }

    public final void moveItem(int fromPosition, int toPosition) {
        // Only notifies and moves nothing; the view model list must already hold the new order.
        // Both ends are then rebound because bind receives the position.
        this.notifyItemMoved(fromPosition, toPosition);
        this.notifyItemChanged(fromPosition);
        this.notifyItemChanged(toPosition);
    }

    public final void refreshAll() {
        this.notifyDataSetChanged();
    }

    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
