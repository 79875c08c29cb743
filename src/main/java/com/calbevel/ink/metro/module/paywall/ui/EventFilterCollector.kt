/*
 * Wraps a downstream collector and forwards only ShowLoadingEvent values to it, while every other
 * value, including null, is dropped without notice.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

class EventFilterCollector(private val collector: FlowCollector<Any?>) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (value is GlobalEvent.ShowLoadingEvent) {
            collector.emit(value)
        }
    }
}
