/*
 * Feeds the view model's item list to a RecyclerView. It keeps no copy of the list: count, view
 * types and bound items are read from viewModel.getItems() on each call. Each item's view type
 * picks one of four holders: header, crossword game, sudoku or error. Any change to the list
 * becomes visible only after refreshList.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseViewHolder;
import unnamed.IndexViewModel;
import unnamed.ItemErrorBinding;
import unnamed.ItemGameBinding;
import unnamed.ItemHeaderBinding;
import unnamed.ItemSudokuBinding;
import kotlin.jvm.internal.Intrinsics;
public final class IndexListAdapter extends IndexAdapter {
   private final IndexViewModel viewModel;

   private final IndexAdapter.ItemListener listener;

   public IndexListAdapter(IndexViewModel viewModel, IndexAdapter.ItemListener listener) {
      super();
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.viewModel = viewModel;
      this.listener = listener;
   }

   @Override
   public int getItemCount() {
      // The size is read live, so the list must not change between the view's reads without a
      // refresh, or count and positions will disagree.
      return this.viewModel.getItems().size();
   }

   @Override
   public int getItemViewType(int position) {
      // The item's own view type must be 0 to 3 to match onCreateViewHolder.
      return this.viewModel.getItems().get(position).getViewType();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "holder");
      BaseViewHolder holder = (BaseViewHolder)viewHolder;
      // Every holder created here extends BaseViewHolder, so the cast holds, and each holder then
      // casts the item to the type it expects.
      holder.bind(this.viewModel.getItems().get(position));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      // Type 0 is a header, 1 a crossword game, 2 a sudoku item and 3 an error row. The header
      // holder alone gets no listener.
      switch (viewType) {
         case 0:
            ItemHeaderBinding headerBinding = ItemHeaderBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(headerBinding, "inflate(...)");
            return new HeaderViewHolder(headerBinding);
         case 1:
            ItemGameBinding gameTileBinding = ItemGameBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(gameTileBinding, "inflate(...)");
            return new GameItemViewHolder(gameTileBinding, this.listener);
         case 2:
            ItemSudokuBinding sudokuBinding = ItemSudokuBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(sudokuBinding, "inflate(...)");
            return new SudokuItemViewHolder(sudokuBinding, this.listener);
         case 3:
            ItemErrorBinding errorBinding = ItemErrorBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(errorBinding, "inflate(...)");
            return new ErrorViewHolder(errorBinding, this.listener);
         default:
            // Any other type fails at once instead of producing a blank row.
            throw new IllegalArgumentException("view type " + viewType + " is not supported");
      }
   }

   public final void refreshList() {
      // Rebinds every visible row with no item animations, for when the view model's list has been
      // replaced or changed in bulk.
      this.notifyDataSetChanged();
   }
}
