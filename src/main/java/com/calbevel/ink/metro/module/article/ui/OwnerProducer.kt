/*
 * Casts whatever the wrapped lambda returns to a ViewModelStoreOwner; a result of any other type
 * throws ClassCastException when invoked.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.lifecycle.ViewModelStoreOwner

class OwnerProducer(private val ownerProducer: () -> Any?) :
    () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer.invoke() as ViewModelStoreOwner
    }
}
