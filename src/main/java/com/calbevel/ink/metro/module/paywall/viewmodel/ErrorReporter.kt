/*
 * Logs each throwable at Timber's error level; the body matches ErrorLogger's.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import timber.log.Timber

object ErrorReporter : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
