/*
 * Supplies the activity's default ViewModel factory, reading it on each invoke rather than at
 * construction.
 */
package com.calbevel.ink.metro.module.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class MainActivityViewModelFactoryProducer(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
