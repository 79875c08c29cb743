/*
 * Binds a sudoku entry of a list: it renders the badged icon, writes the level's display name, and
 * sets a row click that reports the item to the listener.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuBadgedIconRenderer;

import kotlin.Lazy;

import unnamed.BaseViewHolder;
import unnamed.DisplayNames;
import unnamed.ItemSudokuBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
public final class SudokuItemViewHolder extends BaseViewHolder {
   private final ItemSudokuBinding binding;

   private final IndexAdapter.ItemListener listener;

   private final Lazy renderer;

   public SudokuItemViewHolder(ItemSudokuBinding itemBinding, IndexAdapter.ItemListener listener) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.binding = itemBinding;
      this.listener = listener;
      // The renderer is built once, on first bind, from the binding root. That root is the same
      // view passed to super as itemView.
      this.renderer = LazyKt.lazy(() -> {
         ConstraintLayout bindingRoot = this.binding.getRoot();
         Intrinsics.checkNotNullExpressionValue(bindingRoot, "getRoot(...)");
         return new SudokuBadgedIconRenderer(bindingRoot);
      });
   }

   private final SudokuBadgedIconRenderer getRenderer() {
      return (SudokuBadgedIconRenderer)this.renderer.getValue();
   }

   private final void onItemClicked(ListItem indexItem, View v) {
      this.listener.onItemSelected(indexItem);
   }

   @Override
   public void bind(ListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The cast requires a SudokuItem and throws ClassCastException for any other ListItem.
      ListItem.SudokuItem sudokuItem = (ListItem.SudokuItem)item;
      this.getRenderer().render(sudokuItem);
      ItemSudokuBinding binding = this.binding;
      binding.levelText.setText(DisplayNames.toDisplayName(sudokuItem.getLevel()));
      // The listener is set again on each bind, so clicks report the item currently bound to this
      // holder.
      binding.getRoot().setOnClickListener(view -> this.onItemClicked(item, view));
   }
}
