/*
 * Routes lifecycle events from a LifecycleOwner to a DialogFragmentPresenter: ON_RESUME calls its
 * onResume and ON_PAUSE calls its onPause, and all other events are ignored. When a logger is
 * passed, each call runs only if logger.a returns true for that method name and 1.
 */
package com.calbevel.ink.metro.puzzles.common.ui;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import unnamed.DialogFragmentPresenter;
import androidx.lifecycle.MethodCallsLogger;
public class DialogFragmentPresenter_LifecycleAdapter implements GeneratedAdapter {
  final DialogFragmentPresenter presenter;

  DialogFragmentPresenter_LifecycleAdapter(DialogFragmentPresenter presenter) {
    this.presenter = presenter;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // An onAny dispatch returns before any event check, so the presenter methods run only on the
    // specific-event pass.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_RESUME) {
      if (!hasLogger || logger.a("onResume", 1)) {
        presenter.onResume();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_PAUSE) {
      if (!hasLogger || logger.a("onPause", 1)) {
        presenter.onPause();
      }
      return;
    }
  }
}
