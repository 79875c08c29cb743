/*
 * Hilt entry point in the fragment component; Hilt_MyNewsFeedFragment casts its component to this
 * type to inject MyNewsFeedFragment once.
 */
package com.calbevel.ink.metro.module.mynews.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = MyNewsFeedFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyNewsFeedFragment_GeneratedInjector {
  void inject(MyNewsFeedFragment fragment);
}
