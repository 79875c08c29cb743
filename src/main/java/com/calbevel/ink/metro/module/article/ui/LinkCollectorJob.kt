/*
 * Collects the article view model's trackingEvents strings and opens StandardArticleActivity for
 * each one, passing the fragment's postId along with the string.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class LinkCollectorJob(
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.articleViewModel.trackingEvents.collect(ArticleLinkCollector(fragment))
    }

    private class ArticleLinkCollector(
        private val fragment: ArticleFragment
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            // When the fragment has no activity, the value is dropped, not queued.
            fragment.activity?.let {
                StandardArticleActivity.start(it, value, fragment.postId)
            }
        }
    }
}
