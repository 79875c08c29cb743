/*
 * Declares a Hilt entry point in the activity component whose injectSectionsActivity fills the
 * injected members of the given SectionsActivity.
 */
package com.calbevel.ink.metro.module.main.sections.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SectionsActivity.class)
public interface SectionsActivity_GeneratedInjector {
  void injectSectionsActivity(SectionsActivity sectionsActivity);
}
