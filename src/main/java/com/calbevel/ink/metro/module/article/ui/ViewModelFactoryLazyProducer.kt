/*
 * Resolves the view model factory from the owner held in the lazy delegate, and falls back to the
 * fragment's default factory when that owner has none.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.FragmentViewModelDelegate

class ViewModelFactoryLazyProducer(private val fragment: Fragment, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        var factory: ViewModelProvider.Factory? = null
        val owner = FragmentViewModelDelegate.getValue(ownerDelegate)
        if (owner is HasDefaultViewModelProviderFactory) {
            factory = owner.defaultViewModelProviderFactory
        }
        // Only an owner without HasDefaultViewModelProviderFactory leaves factory null, so the
        // fragment then supplies the factory.
        if (factory == null) {
            return this.fragment.defaultViewModelProviderFactory
        }
        return factory
    }
}
