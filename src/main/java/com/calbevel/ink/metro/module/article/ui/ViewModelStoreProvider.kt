/*
 * Returns the activity's view-model store, looked up again on every invoke.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(
    private val activity: ComponentActivity,
) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = activity.viewModelStore
}
