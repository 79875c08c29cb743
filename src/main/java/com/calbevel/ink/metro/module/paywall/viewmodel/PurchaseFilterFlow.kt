package com.calbevel.ink.metro.module.paywall.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits only the purchase status updates of the upstream flow.
 */
class PurchaseFilterFlow(
    private val upstream: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Filtering happens per collection; each collect call starts a fresh upstream collection
        // wrapped in a new filter.
        upstream.collect(PurchaseFilterCollector(collector))
    }
}
