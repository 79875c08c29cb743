/*
 * Matches the signature of a flow catch handler and forwards each thrown error to the activity's
 * reportError, ignoring the collector so nothing is emitted instead.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector

internal class ErrorCollector(private val activity: PremiumPaywallActivity) : suspend (FlowCollector<*>, Throwable) -> Unit {

    override suspend operator fun invoke(collector: FlowCollector<*>, throwable: Throwable) {
        activity.reportError(throwable)
    }
}
