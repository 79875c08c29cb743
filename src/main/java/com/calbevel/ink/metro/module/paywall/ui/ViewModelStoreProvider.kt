/*
 * Returns the activity's view-model store on each call, so the store is read when needed, not at
 * construction.
 */
package com.calbevel.ink.metro.module.paywall.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
