package com.calbevel.ink.metro.module.main.sections.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

/**
 * Provider that returns the ViewModel store from the ComponentActivity.
 */
class ViewModelStoreProvider(private val activity: ComponentActivity) :
    Function0<ViewModelStore> {
    /**
     * Returns the activity's own store, so ViewModels obtained through it share the activity's
     * scope and lifetime.
     */
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
