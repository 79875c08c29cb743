/*
 * Forwards every TabSpec value it receives to the activity's onTabSpecChanged, one call per
 * emission, in the order they arrive.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.PaywallViewModel

internal class StateCollector(private val activity: PremiumPaywallActivity) : FlowCollector<PaywallViewModel.TabSpec> {
    override suspend fun emit(value: PaywallViewModel.TabSpec) {
        activity.onTabSpecChanged(value)
    }
}
