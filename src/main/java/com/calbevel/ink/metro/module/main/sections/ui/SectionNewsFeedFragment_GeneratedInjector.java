/*
 * Declares a Hilt entry point in the fragment component; HiltSectionFragment casts its component
 * to it to inject SectionFragment instances once.
 */
package com.calbevel.ink.metro.module.main.sections.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
@OriginatingElement(topLevelClass = SectionFragment.class)
public interface SectionNewsFeedFragment_GeneratedInjector {
  void injectSectionNewsFeedFragment(SectionFragment sectionNewsFeedFragment);
}
