/*
 * Passes on, in order, only the source values that are DataResult.Success and drops every other
 * value. The emitted type stays T.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.core.repository.dataprovider.DataResult

class SuccessFilterFlow<T>(private val source: Flow<T>) : Flow<T> {
    override suspend fun collect(collector: FlowCollector<T>) {
        source.collect { value ->
            if (value is DataResult.Success<*>) collector.emit(value)
        }
    }
}
