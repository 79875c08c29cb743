/*
 * Hands out the activity's ViewModelStore through a function object, so the ViewModels it holds
 * are scoped to that activity.
 */
package com.calbevel.ink.metro.module.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class LoginActivityStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
