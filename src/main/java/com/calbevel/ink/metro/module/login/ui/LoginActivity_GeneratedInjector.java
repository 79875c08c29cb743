/*
 * Declares the ActivityComponent entry point through which a LoginActivity has its fields
 * injected.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = LoginActivity.class
)
public interface LoginActivity_GeneratedInjector {
  /**
   * Called by Hilt_LoginActivity.inject, whose flag limits it to one call per instance.
   */
  void inject(LoginActivity loginActivity);
}
