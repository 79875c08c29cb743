package com.calbevel.ink.metro.module.paywall.viewmodel

import kotlinx.coroutines.flow.FlowCollector

import unnamed.PurchaseEvent

/**
 * Wraps a FlowCollector and passes on only [PurchaseEvent.PurchaseStatusUpdate] values.
 */
class PurchaseFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Any other value, including null, is dropped silently, so downstream never sees
        // non-status events.
        if (value is PurchaseEvent.PurchaseStatusUpdate) {
            collector.emit(value)
        }
    }
}
