/*
 * Hilt entry point on the activity-retained component, letting code outside constructor injection
 * fetch the AppFragmentFactory binding.
 */
package com.calbevel.ink.metro.di.modules

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityRetainedComponent
import unnamed.AppFragmentFactory

@EntryPoint
@InstallIn(ActivityRetainedComponent::class)
public interface FragmentFactoryEntryPoint {
    public fun getFragmentFactory(): AppFragmentFactory
}
