package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

import unnamed.TransitionState

// Emits only DONE statuses to the wrapped collector.
class DoneFilterCollector(
    private val collector: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Every value must be a TransitionState.Value; null or any other type throws here.
        val state = value as TransitionState.Value
        if (state.phase() == TransitionState.Phase.DONE) {
            collector.emit(value)
        }
    }
}
