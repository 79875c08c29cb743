/*
 * Entry point installed in ActivityComponent; Hilt_PremiumPaywallActivity.inject casts its
 * component to this type and passes the activity to injectPremiumPaywallActivity.
 */
package com.calbevel.ink.metro.module.paywall.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = PremiumPaywallActivity.class
)
@InstallIn(ActivityComponent.class)
@GeneratedEntryPoint
public interface PremiumPaywallActivity_GeneratedInjector {
  void injectPremiumPaywallActivity(PremiumPaywallActivity premiumPaywallActivity);
}
