/*
 * Declares the ActivityComponent entry point that Hilt_DeepLinkActivity uses to inject a
 * DeepLinkActivity's fields.
 */
package com.calbevel.ink.metro.module.deeplink.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(dagger.hilt.android.components.ActivityComponent.class)
@OriginatingElement(
    topLevelClass = DeepLinkActivity.class
)
public interface DeepLinkActivity_GeneratedInjector {
  /**
   * Called at most once per activity, because injectActivity guards the call with its injected
   * flag.
   */
  void inject(DeepLinkActivity deepLinkActivity);
}
