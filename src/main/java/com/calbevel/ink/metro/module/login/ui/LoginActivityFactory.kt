/*
 * Wraps the activity's default ViewModel factory in a function object that can be passed where a
 * factory-producer lambda is expected.
 */
package com.calbevel.ink.metro.module.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

internal class LoginActivityFactory(private val activity: ComponentActivity) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
