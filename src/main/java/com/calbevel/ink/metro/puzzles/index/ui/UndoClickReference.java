/*
 * Wraps an UndoIndexAdapter as a one-argument function. Invoking it with a View calls onUndoClick
 * on the receiver, which re-inserts the most recently deleted item.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;
final class UndoClickReference extends FunctionReferenceImpl implements Function1 {
   public final void onClick(View p0) {
      Intrinsics.checkNotNullParameter(p0, "p0");
      UndoIndexAdapter.onUndoClick((UndoIndexAdapter)this.receiver, p0);
   }

   @Override
   public Object invoke(Object object) {
      this.onClick((View)object);
      // The undo click has no result, so Unit.INSTANCE is returned as the function's value.
      return Unit.INSTANCE;
   }

   UndoClickReference(Object receiver) {
      // Registers arity 1, the receiver, the owning class, and the undoDelete name and signature.
      super(1, receiver, UndoIndexAdapter.class, "undoDelete", "undoDelete(Landroid/view/View;)V", 0);
   }
}
