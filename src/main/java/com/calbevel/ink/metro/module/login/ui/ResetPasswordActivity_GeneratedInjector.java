/*
 * Declares the ActivityComponent entry point that injects a ResetPasswordActivity's fields.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = ResetPasswordActivity.class
)
public interface ResetPasswordActivity_GeneratedInjector {
  /**
   * Called from Hilt_ResetPasswordActivity.inject, guarded so it runs at most once per instance.
   */
  void inject(ResetPasswordActivity resetPasswordActivity);
}
