/*
 * Supplies view-model creation extras lazily, preferring the given producer when it is not null
 * and otherwise falling back to the activity's default extras.
 */
package com.calbevel.ink.metro.module.paywall.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras = extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
