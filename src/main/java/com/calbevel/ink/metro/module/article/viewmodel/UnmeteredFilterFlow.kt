/*
 * Passes on only meter rules whose isUnmetered is false, in source order. Unmetered rules are
 * dropped, so collectors see metered rules only.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.paywall.MeterRules

class UnmeteredFilterFlow(private val source: Flow<MeterRules>) : Flow<MeterRules> {
    override suspend fun collect(collector: FlowCollector<MeterRules>) {
        source.collect { value ->
            if (!value.isUnmetered) collector.emit(value)
        }
    }
}
