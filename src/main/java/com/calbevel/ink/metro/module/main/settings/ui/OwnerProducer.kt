/*
 * Adapts a function returning a ViewModelStoreOwner into a class instance, calling that function
 * again on each invoke.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
