/*
 * Binds a sudoku entry of a recently-played list. On bind it renders the badged icon, writes the
 * level name, a compact date, a status label colored by play status and the formatted duration,
 * and sets a row click that reports the item to the listener. The renderer is created on first
 * bind, and the status-to-color map is fixed at construction.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus;
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuBadgedIconRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import unnamed.BaseViewHolder;
import unnamed.R;
import unnamed.DisplayNames;
import unnamed.ItemDatedGameBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.LazyKt;
import androidx.core.content.ContextCompat;

public final class DatedGameViewHolder extends BaseViewHolder {
   private final ItemDatedGameBinding binding;

   private final IndexAdapter.ItemListener listener;

   /**
    * Created on first use from itemView, so the renderer and its views are built once and reused
    * on every later bind of this holder.
    */
   private final Lazy renderer;

   /**
    * Holds only NOT_STARTED, IN_PROGRESS and COMPLETED, and bind throws for any status not listed
    * here.
    */
   private final Map statusColors;

   public DatedGameViewHolder(ItemDatedGameBinding itemBinding, IndexAdapter.ItemListener listener) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.binding = itemBinding;
      this.listener = listener;
      this.renderer = LazyKt.lazy(() -> {
         View itemView = this.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         return new SudokuBadgedIconRenderer(itemView);
      });
      // Text colour resource for each play status
      this.statusColors = MapsKt.mapOf(TuplesKt.to(GamePlayStatus.NOT_STARTED, R.color.puzzles_dark_indigo), TuplesKt.to(GamePlayStatus.IN_PROGRESS, R.color.puzzles_warm_gray), TuplesKt.to(GamePlayStatus.COMPLETED, R.color.puzzles_dark_indigo));
   }

   private final SudokuBadgedIconRenderer getRenderer() {
      return (SudokuBadgedIconRenderer)this.renderer.getValue();
   }

   /**
    * Only the item is passed on to onItemSelected.
    */
   private final void onItemClicked(ListItem indexItem, View v) {
      this.listener.onItemSelected(indexItem);
   }

   private final String formatDate(Date originalDate) {
      // A formatter is built on each call with the current default locale, so a locale change
      // takes effect on the next bind.
      SimpleDateFormat mmmDateFormatter = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
      String dateString = mmmDateFormatter.format(originalDate);
      Intrinsics.checkNotNullExpressionValue(dateString, "format(...)");
      // Dots are removed, so a result such as "Mon., Jan. 05" becomes "Mon, Jan 05".
      return dateString.replace(".", "");
   }

   @Override
   public void bind(ListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The cast requires a SudokuItem and throws ClassCastException for any other ListItem, so
      // only sudoku items may be routed to this holder.
      ListItem.SudokuItem sudokuItem = (ListItem.SudokuItem)item;
      this.getRenderer().render(sudokuItem);
      ItemDatedGameBinding binding = this.binding;
      binding.levelText.setText(DisplayNames.toDisplayName(sudokuItem.getLevel()));
      binding.dateText.setText(this.formatDate(sudokuItem.getDate()));
      Object color = this.statusColors.get(sudokuItem.getPlayStatus());
      // A play status with no color entry fails here before any status, duration or click is set.
      if (color == null) {
         throw new IllegalStateException("Required value was null.");
      } else {
         int colorRes = ((Number)color).intValue();
         // The label is the status's toString, not a localized resource.
         binding.statusText.setText(sudokuItem.getPlayStatus().toString());
         TextView statusText = binding.statusText;
         Context context = this.itemView.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         statusText.setTextColor(ContextCompat.getColor(context, colorRes));
         binding.durationText.setText(sudokuItem.getDuration().format());
         // The listener is replaced on each bind, so a click reports the item most recently bound
         // to this recycled holder.
         binding.getRoot().setOnClickListener(view -> this.onItemClicked(item, view));
      }
   }
}
