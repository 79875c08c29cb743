/*
 * Gives CreationExtras for an activity-scoped ViewModel.
 */
package com.calbevel.ink.metro.module.main.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class MainActivityCreationExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A supplied producer wins; otherwise the activity's default extras are used, with no
        // further fallback.
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
