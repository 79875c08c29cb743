/*
 * Lists recently played games from the view model and supports deleting one item with a
 * single-step undo. deleteItem stores the item and its position, hands the listener the item and
 * an undo function, and removes the item from the view model's list. Invoking that function calls
 * undoDelete, which puts the stored item back at the stored position. Only view types 1
 * (crossword) and 2 (sudoku, shown with a date) are supported, and listChangeListener is told when
 * the list becomes empty or stops being empty.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import unnamed.BaseViewHolder;
import unnamed.IndexViewModel;
import unnamed.ItemDatedGameBinding;
import unnamed.ItemGameBinding;
import kotlin.jvm.internal.Intrinsics;
public final class UndoIndexAdapter extends IndexAdapter {
   /**
    * The last deleted item is kept for undo. Each new delete overwrites it, so only the latest
    * deletion can be restored.
    */
   private ListItem pendingItem;

   private final IndexViewModel viewModel;

   private final IndexAdapter.ItemListener listener;

   private final IndexAdapter.ListChangeListener listChangeListener;

   /**
    * -1 until the first delete. It is always set together with pendingItem, so undoDelete never
    * reads it while it is -1.
    */
   private int deletedPosition;

   public UndoIndexAdapter(IndexViewModel viewModel, IndexAdapter.ItemListener listener, IndexAdapter.ListChangeListener changeListListener) {
      super();
      Intrinsics.checkNotNullParameter(viewModel, "viewModel");
      Intrinsics.checkNotNullParameter(listener, "listener");
      Intrinsics.checkNotNullParameter(changeListListener, "changeListListener");
      this.viewModel = viewModel;
      this.listener = listener;
      this.listChangeListener = changeListListener;
      this.deletedPosition = -1;
   }

   // Entry point for the undo callback handed to the listener
   public static final void onUndoClick(UndoIndexAdapter adapter, View view) {
      adapter.undoDelete(view);
   }

   /**
    * With nothing deleted yet, pendingItem is null and the call does nothing.
    */
   private final void undoDelete(View view) {
      ListItem item = this.pendingItem;
      if (item != null) {
         // Emptiness is checked before the insert so onListChanged fires only on the empty-to-one
         // change.
         boolean wasEmpty = this.viewModel.getRecentlyPlayedItems().size() == 0;
         // The item goes back at its old index. For example, deleting position 2 from five items
         // leaves four, and undo restores position 2 and a count of five.
         this.viewModel.getRecentlyPlayedItems().add(this.deletedPosition, item);
         this.notifyItemInserted(this.deletedPosition);
         if (wasEmpty) {
            this.listChangeListener.onListChanged();
         }
      }
   }

   @Override
   public int getItemCount() {
      return this.viewModel.getRecentlyPlayedItems().size();
   }

   @Override
   public int getItemViewType(int position) {
      return this.viewModel.getRecentlyPlayedItems().get(position).getViewType();
   }

   @Override
   public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
      Intrinsics.checkNotNullParameter(viewHolder, "holder");
      BaseViewHolder holder = (BaseViewHolder)viewHolder;
      holder.bind(this.viewModel.getRecentlyPlayedItems().get(position));
   }

   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      Intrinsics.checkNotNullParameter(parent, "parent");
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      switch (viewType) {
         // Type 2 gets a DatedGameViewHolder here, while IndexListAdapter maps the same type to
         // SudokuItemViewHolder.
         case 1:
            ItemGameBinding gameBinding = ItemGameBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(gameBinding, "inflate(...)");
            return new GameItemViewHolder(gameBinding, this.listener);
         case 2:
            ItemDatedGameBinding datedGameBinding = ItemDatedGameBinding.inflate(inflater, parent, false);
            Intrinsics.checkNotNullExpressionValue(datedGameBinding, "inflate(...)");
            return new DatedGameViewHolder(datedGameBinding, this.listener);
         // Header and error types are not supported in this list and throw.
         default:
            throw new IllegalArgumentException("view type " + viewType + " is not supported");
      }
   }

   public final void deleteItem(int position) {
      // An out-of-range position throws from get before any state changes.
      Object candidate = this.viewModel.getRecentlyPlayedItems().get(position);
      ListItem deletingItem;
      // A non-ListItem entry is skipped silently: nothing is removed and no callback fires.
      if (candidate instanceof ListItem) {
         deletingItem = (ListItem)candidate;
      } else {
         deletingItem = null;
      }

      if (deletingItem != null) {
         // Item and position are saved before the listener is told, so the undo function handed
         // over already has what it restores.
         this.pendingItem = deletingItem;
         this.deletedPosition = position;
         this.listener.onItemRemoved(deletingItem, new UndoClickReference(this));
         // The view is notified before the list itself shrinks.
         this.notifyItemRemoved(position);
         this.viewModel.getRecentlyPlayedItems().remove(position);
         // onListCleared fires only when this delete empties the list.
         if (this.viewModel.getRecentlyPlayedItems().size() == 0) {
            this.listChangeListener.onListCleared();
         }
      }

   }

   public final void refreshAll() {
      // Rebinds every row after the view model's recently-played list has been changed outside
      // deleteItem and undoDelete.
      this.notifyDataSetChanged();
   }
}
