/*
 * Supplies view-model creation extras by calling the optional producer first and falling back to
 * the activity's default extras when it is null.
 */
package com.calbevel.ink.metro.module.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class ExtrasProducerSecond(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
