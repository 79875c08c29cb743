package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

import com.calbevel.ink.metro.module.article.viewmodel.MeteringViewModel.MeterPhase

// Emits only DONE statuses to the wrapped collector.
class DoneFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every value must be a MeterPhase; null or any other type throws here.
        val state = value as MeterPhase
        if (state == MeterPhase.DONE) {
            collector.emit(value)
        }
    }
}
