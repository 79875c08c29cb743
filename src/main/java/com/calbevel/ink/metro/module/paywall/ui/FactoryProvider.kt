/*
 * Returns the activity's default view-model factory each time it is invoked, instead of reading it
 * once when constructed.
 */
package com.calbevel.ink.metro.module.paywall.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
