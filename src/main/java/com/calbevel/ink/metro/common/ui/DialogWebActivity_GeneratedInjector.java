/*
 * Entry point with one inject method for a DialogWebActivity; Hilt_DialogWebActivity casts its
 * component to this type.
 */
package com.calbevel.ink.metro.common.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement
@InstallIn
@GeneratedEntryPoint
public interface DialogWebActivity_GeneratedInjector {
  void inject(DialogWebActivity dialogWebActivity);
}
