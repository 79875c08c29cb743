/*
 * Declares the FragmentComponent entry point that injects a ResetPasswordConfirmFragment, so its
 * bindings come from the fragment-scoped component rather than an activity's.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.ResetPasswordConfirmFragment;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ResetPasswordConfirmFragment.class
)
public interface ResetPasswordConfirmFragment_GeneratedInjector {
  /**
   * Injects the fields of the given fragment instance.
   */
  void inject(ResetPasswordConfirmFragment resetPasswordConfirmFragment);
}
