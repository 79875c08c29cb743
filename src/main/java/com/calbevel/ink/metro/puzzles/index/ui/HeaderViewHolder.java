package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.View;
import android.widget.TextView;

import unnamed.BaseViewHolder;
import unnamed.ItemHeaderBinding;
import unnamed.ez6;

/**
 * Header row; the binding root is a TextView that holds the section title.
 */
public final class HeaderViewHolder extends BaseViewHolder {
   private final ItemHeaderBinding binding;

   public HeaderViewHolder(ItemHeaderBinding itemBinding) {
      ez6.h(itemBinding, "itemBinding");
      TextView root = itemBinding.getRoot();
      ez6.g(root, "getRoot(...)");
      super((View)root);
      this.binding = itemBinding;
   }

   @Override
   public void bind(IndexItem item) {
      ez6.h(item, "item");
      // Fails with a cast error if bound to an item that is not a header.
      this.binding.headerText.setText((CharSequence)((IndexItem.HeaderItem)item).getText());
   }
}
