/*
 * Returns the activity's default view model provider factory from a no-argument function, reading
 * it from the activity on every invocation.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import kotlin.jvm.functions.Function0

class ViewModelFactoryProvider5(private val activity: ComponentActivity) :
    Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory = activity.defaultViewModelProviderFactory
}
