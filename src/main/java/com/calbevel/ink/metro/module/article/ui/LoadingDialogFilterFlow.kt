/*
 * Wraps a flow of LoadingDialogFragmentDismissed events and forwards, in order, only those whose
 * tag equals "loading_dialog". Its input type matches GlobalEventFilterFlow's output, so the two
 * can be chained.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.common.event.GlobalEvent

/**
 * Passes on only the events tagged for the loading dialog.
 */
class LoadingDialogFilterFlow(
    private val flow: Flow<GlobalEvent.LoadingDialogFragmentDismissed>
) : Flow<GlobalEvent.LoadingDialogFragmentDismissed> {

    override suspend fun collect(collector: FlowCollector<GlobalEvent.LoadingDialogFragmentDismissed>) {
        flow.collect(LoadingDialogFilterCollector(collector))
    }

    class LoadingDialogFilterCollector(
        private val collector: FlowCollector<GlobalEvent.LoadingDialogFragmentDismissed>
    ) : FlowCollector<GlobalEvent.LoadingDialogFragmentDismissed> {

        override suspend fun emit(value: GlobalEvent.LoadingDialogFragmentDismissed) {
            // The comparison is exact and case-sensitive, so any other tag is skipped without
            // error.
            if (value.tag == "loading_dialog") {
                collector.emit(value)
            }
        }
    }
}
