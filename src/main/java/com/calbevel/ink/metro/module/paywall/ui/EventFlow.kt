package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes on only the GlobalEvent.ShowLoadingEvent values of the wrapped flow
class EventFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    /**
     * Each collection starts a fresh collection of the wrapped flow, so a cold upstream runs again
     * per collector.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(EventFilterCollector(collector))
    }
}
