/*
 * Collector adapter that converts each FeedItems value to a PagedState with ItemMapper and
 * forwards it, in order, to the wrapped collector.
 */
package com.calbevel.ink.metro.module.mynews.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.FeedItems
import unnamed.ItemMapper
import unnamed.PagedState

class FlowMapCollector(
    private val collector: FlowCollector<PagedState>,
) : FlowCollector<FeedItems> {
    override suspend fun emit(value: FeedItems) {
        val mapped = ItemMapper.map(value)
        collector.emit(mapped)
    }
}
