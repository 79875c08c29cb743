/*
 * Binds a crossword entry of a list. On bind it renders the game icon, writes the name, a subtitle
 * of compact date plus author, a status label colored by play status and the formatted duration,
 * and sets a row click that reports the item to the listener. The icon renderer is created on
 * first bind, and the status-to-color map is fixed at construction.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.calbevel.ink.metro.puzzles.crosswords.model.GamePlayStatus;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import kotlin.Lazy;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import unnamed.BaseViewHolder;
import unnamed.R;
import unnamed.GameIconRenderer;
import unnamed.ItemGameBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.TuplesKt;
import kotlin.LazyKt;
import androidx.core.content.ContextCompat;

public final class GameItemViewHolder extends BaseViewHolder {
   private final ItemGameBinding binding;

   private final IndexAdapter.ItemListener listener;

   /**
    * Created on first use from itemView, so one GameIconRenderer is built per holder and reused
    * across binds.
    */
   private final Lazy renderer;

   /**
    * Covers NOT_STARTED, IN_PROGRESS and COMPLETED only, and a status missing from this map makes
    * bind throw.
    */
   private final Map statusColors;

   public GameItemViewHolder(ItemGameBinding itemBinding, IndexAdapter.ItemListener listener) {
      super(itemBinding.getRoot());
      Intrinsics.checkNotNullParameter(itemBinding, "itemBinding");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.binding = itemBinding;
      this.listener = listener;
      this.renderer = LazyKt.lazy(() -> {
         View itemView = this.itemView;
         Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
         return new GameIconRenderer(itemView);
      });
      // Text colour resource for each play status
      this.statusColors = MapsKt.mapOf(TuplesKt.to(GamePlayStatus.NOT_STARTED, R.color.puzzles_dark_indigo), TuplesKt.to(GamePlayStatus.IN_PROGRESS, R.color.puzzles_warm_gray), TuplesKt.to(GamePlayStatus.COMPLETED, R.color.puzzles_dark_indigo));
   }

   private final GameIconRenderer getRenderer() {
      return (GameIconRenderer)this.renderer.getValue();
   }

   /**
    * Dots are stripped from the date before the author is added. For example, "Tue., Mar. 04" with
    * author X gives "Tue, Mar 04 by X". The word "by" is a literal and not a resource.
    */
   private final String formatSubtitle(Date originalDate, String author) {
      // A fresh formatter per call picks up the current default locale on each bind.
      SimpleDateFormat mmmDateFormatter = new SimpleDateFormat("EEE, MMM dd", Locale.getDefault());
      String dateString = mmmDateFormatter.format(originalDate);
      Intrinsics.checkNotNullExpressionValue(dateString, "format(...)");
      String datePart = dateString.replace(".", "");
      return datePart + " by " + author;
   }

   private final void onItemClicked(ListItem indexItem, View v) {
      this.listener.onItemSelected(indexItem);
   }

   @Override
   public void bind(ListItem item) {
      Intrinsics.checkNotNullParameter(item, "item");
      // The cast requires a CrosswordItem and throws ClassCastException for any other ListItem.
      ListItem.CrosswordItem gameItem = (ListItem.CrosswordItem)item;
      this.getRenderer().render(gameItem);
      ItemGameBinding views = this.binding;
      views.titleText.setText(gameItem.getName());
      // The author shown in the subtitle is taken from getCompiler.
      views.subtitleText.setText(this.formatSubtitle(gameItem.getDate(), gameItem.getCompiler()));
      Object color = this.statusColors.get(gameItem.getPlayStatus());
      // A status with no color entry stops the bind here, before any status, duration or click
      // listener is set.
      if (color == null) {
         throw new IllegalStateException("Required value was null.");
      } else {
         int colorRes = ((Number)color).intValue();
         // The label is the status enum's toString, not a localized string.
         views.statusText.setText(gameItem.getPlayStatus().toString());
         TextView statusText = views.statusText;
         Context context = this.itemView.getContext();
         Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
         statusText.setTextColor(ContextCompat.getColor(context, colorRes));
         views.durationText.setText(gameItem.getDuration().format());
         // The click listener is set again on each bind, so a click reports the item last bound to
         // this recycled holder.
         views.getRoot().setOnClickListener(view -> this.onItemClicked(item, view));
      }
   }
}
