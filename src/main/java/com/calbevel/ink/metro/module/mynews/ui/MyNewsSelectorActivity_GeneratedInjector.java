/*
 * Hilt entry point in the activity component; Hilt_MyNewsSelectorActivity casts its component to
 * this type to inject MyNewsSelectorActivity.
 */
package com.calbevel.ink.metro.module.mynews.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyNewsSelectorActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface MyNewsSelectorActivity_GeneratedInjector {
  void inject(MyNewsSelectorActivity activity);
}
