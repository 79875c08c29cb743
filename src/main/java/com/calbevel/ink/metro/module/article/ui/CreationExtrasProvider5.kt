/*
 * Provides CreationExtras as a function that takes no arguments.
 */
package com.calbevel.ink.metro.module.article.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.jvm.functions.Function0

class CreationExtrasProvider5(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {

    /**
     * Returns the producer's extras when they are non-null; otherwise it returns the activity's
     * default creation extras.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
