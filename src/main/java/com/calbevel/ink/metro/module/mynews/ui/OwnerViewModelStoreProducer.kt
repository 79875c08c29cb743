/*
 * Returns the ViewModelStore of the lazily resolved owner, forcing the Lazy on first call.
 */
package com.calbevel.ink.metro.module.mynews.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelStoreProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = owner.value.viewModelStore
}
