/*
 * Declares the ActivityComponent entry point that injects an AppleSignInActivity's fields.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = AppleSignInActivity.class
)
public interface AppleSignInActivity_GeneratedInjector {
  /**
   * Called only from Hilt_AppleSignInActivity.inject, which runs it at most once per instance.
   */
  void inject(AppleSignInActivity appleSignInActivity);
}
