/*
 * Hilt entry point installed in the fragment component, declaring how that component injects the
 * dependencies of a MyNewsSelectorFragment.
 */
package com.calbevel.ink.metro.module.mynews.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.MyNewsSelectorFragment;

@OriginatingElement(
    topLevelClass = MyNewsSelectorFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface MyNewsSelectorFragment_GeneratedInjector {
  void inject(MyNewsSelectorFragment fragment);
}
