/*
 * Binds a section header row by writing the header item's text.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.View;
import android.widget.TextView;

import unnamed.BaseViewHolder;
import unnamed.ItemHeaderBinding;
import kotlin.jvm.internal.Intrinsics;
public final class HeaderViewHolder extends BaseViewHolder {
   private final ItemHeaderBinding binding;

   public HeaderViewHolder(ItemHeaderBinding itemBinding) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      this.binding = itemBinding;
   }

   @Override
   public void bind(ListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The cast requires a HeaderItem and throws ClassCastException for any other ListItem.
      this.binding.headerText.setText(((ListItem.HeaderItem)item).getText());
   }
}
