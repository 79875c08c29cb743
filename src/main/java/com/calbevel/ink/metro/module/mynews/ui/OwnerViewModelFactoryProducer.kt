/*
 * Chooses the ViewModel factory: the owner's own default factory when it offers one, otherwise the
 * fragment's default factory.
 */
package com.calbevel.ink.metro.module.mynews.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryProducer(
    private val fragment: Fragment,
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val owner = owner.value
        if (owner is HasDefaultViewModelProviderFactory) {
            // A null factory from the owner also falls through to the fragment's default.
            owner.defaultViewModelProviderFactory?.let {
                return it
            }
        }
        return fragment.defaultViewModelProviderFactory
    }
}
