/*
 * Returns the ViewModelStore of a lazily obtained owner; the first invoke forces the Lazy, so the
 * owner is resolved only then.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class OwnerViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
