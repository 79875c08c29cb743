/*
 * Declares the FragmentComponent entry point through which a ResetPasswordFragment has its fields
 * injected from the fragment-scoped component.
 */
package com.calbevel.ink.metro.module.login.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.ResetPasswordFragment;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.FragmentComponent.class)
@OriginatingElement(
    topLevelClass = ResetPasswordFragment.class
)
public interface ResetPasswordFragment_GeneratedInjector {
  /**
   * Injects the fields of the given fragment.
   */
  void inject(ResetPasswordFragment resetPasswordFragment);
}
