package com.calbevel.ink.metro.module.main.sections.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Provider that returns the default ViewModel factory from the ComponentActivity.
 */
class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {
    /**
     * Reads the factory on each call instead of caching it, so every invocation reflects the
     * activity's current default factory.
     */
    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
