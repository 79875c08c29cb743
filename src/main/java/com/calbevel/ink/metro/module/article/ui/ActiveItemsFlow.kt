/*
 * Wraps a list flow so every collection passes its lists through ActiveItemsCollector's
 * isVisibleModel filter.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.feeditem.NewsFeedItemModel

class ActiveItemsFlow(
    private val flow: Flow<List<NewsFeedItemModel>>,
    private val activity: ArticlePagerActivity,
) : Flow<List<NewsFeedItemModel>> {

    override suspend fun collect(collector: FlowCollector<List<NewsFeedItemModel>>) {
        // Each collect builds its own wrapper.
        flow.collect(ActiveItemsCollector(collector, activity))
    }
}
