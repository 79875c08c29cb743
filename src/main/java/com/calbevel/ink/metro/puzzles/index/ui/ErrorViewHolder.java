/*
 * Binds an error row: its retry button reports the error item to the listener, and its message is
 * formatted from a string resource.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import unnamed.BaseViewHolder;
import unnamed.ItemErrorBinding;
import unnamed.R;
import kotlin.jvm.internal.Intrinsics;
public final class ErrorViewHolder extends BaseViewHolder {
   private final ItemErrorBinding binding;

   private final IndexAdapter.ItemListener listener;

   public ErrorViewHolder(ItemErrorBinding itemBinding, IndexAdapter.ItemListener listener) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.binding = itemBinding;
      this.listener = listener;
   }

   private final void onItemClicked(ListItem indexItem, View v) {
      this.listener.onItemSelected(indexItem);
   }

   @Override
   public void bind(ListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The cast requires an ErrorItem and throws ClassCastException for any other ListItem.
      ListItem.ErrorItem errorItem = (ListItem.ErrorItem)item;
      ItemErrorBinding binding = this.binding;
      // Retry goes through the same onItemSelected path as a game click, with the error item as
      // the argument.
      binding.retryButton.setOnClickListener(view -> this.onItemClicked(item, view));
      TextView messageText = binding.messageText;
      Context context = messageText.getContext();
      // The item's text is passed as the format argument of something_went_wrong_empty, resolved
      // with the message view's context.
      messageText.setText(context.getString(R.string.something_went_wrong_empty, errorItem.getText()));
   }
}
