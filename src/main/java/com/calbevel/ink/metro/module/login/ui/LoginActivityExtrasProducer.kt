/*
 * Supplies ViewModel creation extras through a function object that can stand in for a lambda
 * producer.
 */
package com.calbevel.ink.metro.module.login.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class LoginActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity,
) : () -> CreationExtras {
    /**
     * When no producer is given, the activity's default extras are used instead.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
}
