/*
 * Resolves CreationExtras for a ViewModel owned by a lazily obtained store owner.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class OwnerCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    /**
     * Order is the explicit producer, then the owner's default extras if it offers a default
     * factory, else CreationExtras.Empty; reading ownerDelegate.value here may start the Lazy's
     * initialisation.
     */
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
    ?: CreationExtras.Empty
}
