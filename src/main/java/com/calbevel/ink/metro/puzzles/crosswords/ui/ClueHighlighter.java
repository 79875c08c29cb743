/*
 * Binds one clue row of a clue list. The row's number view, text view and two highlight views are
 * looked up lazily from the item view. Each bind shows or hides both highlights from the clue's
 * selected flag, writes a space-padded clue number, and sets text built by ClueTextBuilder. No
 * per-clue state is kept, so the same instance can be bound again with any clue when its row view
 * is reused.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calbevel.ink.metro.puzzles.crosswords.model.Crossword;

import kotlin.Lazy;
import kotlin.text.StringsKt;

import unnamed.ClueTextBuilder;
import unnamed.R;
import unnamed.ViewUtils;
import kotlin.jvm.internal.Intrinsics;
import kotlin.LazyKt;
public final class ClueHighlighter {
   private final View itemView;

   /**
    * This value is not itself a width in characters. bind pads clue numbers to as many characters
    * as this value has digits.
    */
   private final int numberWidth;

   /**
    * Each view lookup waits until first use and is then cached by Lazy, so findViewById runs at
    * most once per view for this instance.
    */
   private final Lazy clueNumberView;

   private final Lazy clueTextView;

   private final Lazy highlightView;

   private final Lazy borderHighlightView;

   public ClueHighlighter(View itemView, int numberWidth) {
      Intrinsics.checkNotNullParameter(itemView, "itemView");
      this.itemView = itemView;
      this.numberWidth = numberWidth;
      this.clueNumberView = LazyKt.lazy(() -> {
         return (TextView)this.itemView.findViewById(R.id.clueNumber);
      });
      this.clueTextView = LazyKt.lazy(() -> {
         return (TextView)this.itemView.findViewById(R.id.clueText);
      });
      this.highlightView = LazyKt.lazy(() -> {
         return this.itemView.findViewById(R.id.clueBgHighlight);
      });
      this.borderHighlightView = LazyKt.lazy(() -> {
         return this.itemView.findViewById(R.id.clueBorderHighlight);
      });
   }

   private final TextView getClueNumberView() {
      return (TextView)this.clueNumberView.getValue();
   }

   private final TextView getClueTextView() {
      return (TextView)this.clueTextView.getValue();
   }

   /**
    * Unlike the TextView getters, this getter fails with a null-check exception if the layout has
    * no view with that id.
    */
   private final View getBgHighlight() {
      Object view = this.highlightView.getValue();
      Intrinsics.checkNotNullExpressionValue(view, "<get-bgHighlight>(...)");
      return (View)view;
   }

   private final View getBgBorderHighlight() {
      Object view = this.borderHighlightView.getValue();
      Intrinsics.checkNotNullExpressionValue(view, "<get-bgBorderHighlight>(...)");
      return (View)view;
   }

   private final void bindClue(CluesListAdapter.Item.Clue clue) {
      Crossword.Clue crosswordClue = clue.getActual();
      Context context = this.itemView.getContext();
      Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
      // The styled text comes from ClueTextBuilder using the clue and the item view's context, so
      // resources resolve against that view's configuration.
      CharSequence text = new ClueTextBuilder(crosswordClue, context).build();
      this.getClueTextView().setText(text);
   }

   /**
    * The background and border highlights are always toggled together, so they never differ in
    * visibility after a bind.
    */
   private final void setHighlighted(boolean highlight) {
      if (highlight) {
         ViewUtils.show(this.getBgHighlight());
         ViewUtils.show(this.getBgBorderHighlight());
      } else {
         ViewUtils.hide(this.getBgHighlight());
         ViewUtils.hide(this.getBgBorderHighlight());
      }

   }

   public final void bind(CluesListAdapter.Item.Clue clue) {
      Intrinsics.checkNotNullParameter(clue, "clue");
      this.setHighlighted(clue.getSelected());
      // The pad length is the digit count of numberWidth. For example, with numberWidth 12 the
      // length is 2, so position 5 shows as " 5" and position 12 stays "12"; a longer number is
      // never cut.
      this.getClueNumberView().setText(StringsKt.padStart(String.valueOf(clue.getActual().getPosition()), String.valueOf(this.numberWidth).length(), ' '));
      this.bindClue(clue);
   }
}
