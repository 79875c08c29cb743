/*
 * Ignores the incoming list and relays the view model's UI events flow into the given TabSpec
 * collector each time it is invoked.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import unnamed.PaywallViewModel

class ListFlowCollector(private val activity: PremiumPaywallActivity) : suspend (FlowCollector<PaywallViewModel.TabSpec>, List<*>) -> Unit {

    /**
     * Invokes emit all with view model purchase flow.
     */
    override suspend operator fun invoke(collector: FlowCollector<PaywallViewModel.TabSpec>, value: List<*>) {
        // emitAll suspends until the events flow completes, so this call does not return while
        // that flow keeps emitting.
        collector.emitAll(activity.viewModel.getUiEventsFlow())
    }
}
