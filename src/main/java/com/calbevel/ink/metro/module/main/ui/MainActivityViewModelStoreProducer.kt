/*
 * Returns the activity's ViewModelStore on each call, scoping ViewModels to that activity.
 */
package com.calbevel.ink.metro.module.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class MainActivityViewModelStoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
