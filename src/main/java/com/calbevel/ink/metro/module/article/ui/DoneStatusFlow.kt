/*
 * Passes on only the DONE phases of the wrapped flow; any value that is not a MeterPhase throws in
 * DoneFilterCollector.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DoneStatusFlow(
    private val flow: Flow<Any?>
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        flow.collect(DoneFilterCollector(collector))
    }
}
