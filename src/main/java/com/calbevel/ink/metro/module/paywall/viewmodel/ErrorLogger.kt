/*
 * Logs each throwable at Timber's error level and returns nothing.
 */
package com.calbevel.ink.metro.module.paywall.viewmodel

import timber.log.Timber

object ErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        Timber.e(e)
    }
}
