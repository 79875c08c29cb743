/*
 * Declares the ActivityComponent entry point used to inject the fields of a RegisterActivity.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = RegisterActivity.class
)
public interface RegisterActivity_GeneratedInjector {
  /**
   * Reached only through Hilt_RegisterActivity.inject, once per activity instance.
   */
  void inject(RegisterActivity registerActivity);
}
