package com.calbevel.ink.metro.di.modules

import androidx.fragment.app.Fragment
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.Multibinds

/**
 * The fragments that AppFragmentFactory builds with their dependencies, keyed by class. The
 * screens' modules add to it: `@Provides @IntoMap @ClassKey(HomepageFragment::class)
 * fun homepage(...): Fragment = HomepageFragment(...)`.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class FragmentModule {
    @Multibinds
    abstract fun fragmentCreators(): Map<Class<*>, Fragment>
}
