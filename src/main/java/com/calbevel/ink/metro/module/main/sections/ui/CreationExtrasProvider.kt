package com.calbevel.ink.metro.module.main.sections.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * Provider that supplies creation extras for ViewModel instantiation,
 * either from the custom producer or the activity's default extras.
 */
class CreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    /**
     * A non-null producer always wins; the activity's default extras are used only when no
     * producer was supplied.
     */
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
