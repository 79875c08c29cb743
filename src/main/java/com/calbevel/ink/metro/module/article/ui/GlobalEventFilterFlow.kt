/*
 * Narrows a stream of global events to LoadingDialogFragmentDismissed events by wrapping the
 * upstream flow. Each collect call starts a fresh collection of the upstream and forwards matches
 * downstream in order.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

/**
 * Passes on only the tagged global events.
 */
class GlobalEventFilterFlow(
    private val flow: Flow<GlobalEvent>
) : Flow<GlobalEvent.LoadingDialogFragmentDismissed> {

    override suspend fun collect(collector: FlowCollector<GlobalEvent.LoadingDialogFragmentDismissed>) {
        flow.collect(GlobalEventFilterCollector(collector))
    }

    class GlobalEventFilterCollector(
        private val collector: FlowCollector<GlobalEvent.LoadingDialogFragmentDismissed>
    ) : FlowCollector<GlobalEvent> {

        override suspend fun emit(value: GlobalEvent) {
            // Matching is by type alone; the tag is not checked here, so a dismissal with any tag
            // passes.
            if (value is GlobalEvent.LoadingDialogFragmentDismissed) {
                collector.emit(value)
            }
        }
    }
}
