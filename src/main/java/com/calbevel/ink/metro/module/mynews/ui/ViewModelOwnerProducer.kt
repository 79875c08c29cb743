/*
 * Wraps an owner producer and calls it afresh on every invocation; nothing is cached.
 */
package com.calbevel.ink.metro.module.mynews.ui

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner,
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
