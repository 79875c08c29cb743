/*
 * Returns the activity's view-model store on each call, tying view models to the activity's
 * lifetime.
 */
package com.calbevel.ink.metro.module.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class StoreProducer(private val activity: ComponentActivity) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return activity.viewModelStore
    }
}
