/*
 * Builds CreationExtras for a view model request, trying the supplied producer, then the owner's
 * default extras, and finally CreationExtras.Empty.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import unnamed.FragmentViewModelDelegate

class CreationExtrasProducer(private val extrasProducer: (() -> CreationExtras?)?, private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // An owner that is not a HasDefaultViewModelProviderFactory yields null here, which ends
        // in CreationExtras.Empty.
        val creationExtras = extrasProducer?.invoke() ?: (FragmentViewModelDelegate.getValue(ownerDelegate) as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
        return creationExtras ?: CreationExtras.Empty
    }
}
