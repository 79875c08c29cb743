/*
 * Maps a FeedItems flow to PagedState: each collection collects the upstream afresh, routing every
 * item through FlowMapCollector.
 */
package com.calbevel.ink.metro.module.mynews.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import unnamed.FeedItems
import unnamed.PagedState

class MappedFlow(
    private val upstream: Flow<FeedItems>,
) : Flow<PagedState> {
    override suspend fun collect(collector: FlowCollector<PagedState>) {
        upstream.collect(FlowMapCollector(collector))
    }
}
