package com.calbevel.ink.metro.module.sollario.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = SollaRioActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface SollaRioActivity_GeneratedInjector {
  /**
   * Hilt entry point in the activity component; Hilt_SollaRioActivity casts its component to this
   * to inject.
   */
  void inject(SollaRioActivity activity);
}
