/*
 * Gives the ViewModelStore of the delegate's owner, and reads that owner only when invoke is
 * called rather than when the producer is built.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import unnamed.FragmentViewModelDelegate

class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return FragmentViewModelDelegate.getValue(ownerDelegate).viewModelStore
    }
}
