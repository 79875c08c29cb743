/*
 * Entry point with a single inject method that fills the injected members of a
 * LoadingDialogFragment.
 */
package com.calbevel.ink.metro.common.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.LoadingDialogFragment;

@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface LoadingDialogFragment_GeneratedInjector {
  void inject(LoadingDialogFragment loadingDialogFragment);
}
