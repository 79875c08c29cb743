/*
 * Receives each subscription error info from a flow and hands it to the activity's
 * showSubscriptionError, one emission at a time, in the order emitted.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.SubscriptionErrorInfo

internal class ErrorInfoCollector(private val activity: PremiumPaywallActivity) : FlowCollector<SubscriptionErrorInfo> {
    override suspend fun emit(value: SubscriptionErrorInfo) {
        activity.showSubscriptionError(value)
    }
}
