/*
 * Passes on, in order, only the true values of the source, so collectors see nothing but true.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TrueFilterFlow(private val source: Flow<Boolean>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { value ->
            if (value) collector.emit(value)
        }
    }
}
