/*
 * Drives the article screen from one content flow. A loaded-or-not flag switches between the
 * content and loading views, and each non-null content value is bound to the view. Both collectors
 * run on their own in the passed scope, so invoke returns right after launching them.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import uicomponents.model.ads.VideoAd

/**
 * Collects the view model's display state and article content in the given scope.
 */
internal class FlowObserverScope(private val fragment: ArticleFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Null content means still loading, and any non-null value counts as loaded.
        fragment.articleViewModel.contentFlow.map { it != null }
            .onEach { isArticleLoaded ->
                if (isArticleLoaded) {
                    fragment.showContentState()
                } else {
                    fragment.showLoadingState()
                }
            }
            .launchIn(scope)
        fragment.articleViewModel.contentFlow
            .filterNotNull()
            .onEach { content ->
                fragment.bindContent(Pair(content.first, content.second as? VideoAd))
            }
            .launchIn(scope)
    }
}
