/*
 * Entry point installed in FragmentComponent, with a single method that injects a PaywallFragment;
 * OriginatingElement names PaywallFragment as its top-level class.
 */
package com.calbevel.ink.metro.module.paywall.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.PaywallFragment;

@OriginatingElement(
    topLevelClass = PaywallFragment.class
)
@InstallIn(FragmentComponent.class)
@GeneratedEntryPoint
public interface PaywallPackageFragment_GeneratedInjector {
  void injectPaywallPackageFragment(PaywallFragment paywallFragment);
}
