/*
 * Hilt entry point installed in the fragment component, declaring the method through which that
 * component injects the dependencies of a UserProfileFragment.
 */
package com.calbevel.ink.metro.module.main.userprofile.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

import unnamed.UserProfileFragment;

@OriginatingElement(
    topLevelClass = UserProfileFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface UserProfileFragment_GeneratedInjector {
  void inject(UserProfileFragment fragment);
}
