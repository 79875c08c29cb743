/*
 * Closes the paywall when true arrives, calling openRegisterIfNeeded first and finish second,
 * while a false value leaves the activity untouched.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector

internal class FinishCollector(private val activity: PremiumPaywallActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            activity.openRegisterIfNeeded()
            activity.finish()
        }
    }
}
