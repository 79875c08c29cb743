/*
 * Narrows each emitted feed-item list to the items isVisibleModel accepts, then hands the result
 * downstream.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import uicomponents.model.feeditem.NewsFeedItemModel

class ActiveItemsCollector(
    private val collector: FlowCollector<List<NewsFeedItemModel>>,
    private val activity: ArticlePagerActivity,
) : FlowCollector<List<NewsFeedItemModel>> {

    override suspend fun emit(value: List<NewsFeedItemModel>) {
        // Order is kept; an empty result is still emitted.
        val visible = value.filter { activity.isVisibleModel(it) }
        collector.emit(visible)
    }
}
