/*
 * Maps ON_CREATE, ON_START and ON_STOP from a LifecycleOwner to the view model's onCreate, onStart
 * and onStop, and ignores every other event. With a logger, each call runs only if logger.a
 * returns true for that method name and 1.
 */
package com.calbevel.ink.metro.puzzles.crosswords.viewmodel;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import unnamed.ControlsViewModel;
import androidx.lifecycle.MethodCallsLogger;
public class ControlsViewModel_LifecycleAdapter implements GeneratedAdapter {
  final ControlsViewModel viewModel;

  ControlsViewModel_LifecycleAdapter(ControlsViewModel viewModel) {
    this.viewModel = viewModel;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Returning on onAny keeps each method from running twice for one event, since only the
    // specific-event pass reaches the checks below.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.a("onCreate", 1)) {
        viewModel.onCreate();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.a("onStart", 1)) {
        viewModel.onStart();
      }
      return;
    }
    if (event == Lifecycle.Event.ON_STOP) {
      if (!hasLogger || logger.a("onStop", 1)) {
        viewModel.onStop();
      }
      return;
    }
  }
}
