/*
 * Declares the activity-retained Dagger subcomponent, which sits between the application and
 * activity components; its entry points give callers the ActivityC builder and the retained
 * lifecycle.
 */
package com.calbevel.ink.metro;

import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

public abstract class InkApplication_HiltComponents$ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
  /**
   * Parent components create this component through this Builder.
   */
  @Subcomponent.Builder
  interface Builder extends ActivityRetainedComponentBuilder {
  }
}
