/*
 * Forwards only ON_STOP from a LifecycleOwner to the fragment's parentOnStop, and every other
 * event is ignored.
 */
package com.calbevel.ink.metro.puzzles.crosswords.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import androidx.lifecycle.MethodCallsLogger;
public class CluesDialogFragment_LifecycleAdapter implements GeneratedAdapter {
  final CluesDialogFragment fragment;

  CluesDialogFragment_LifecycleAdapter(CluesDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The onAny pass exits before the event check, so parentOnStop is reached only on the ON_STOP
    // dispatch itself.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      // With a logger present, parentOnStop runs only when the logger approves the call.
      if (!hasLogger || logger.approveCall("parentOnStop", 1)) {
        fragment.parentOnStop();
      }
      return;
    }
  }
}
