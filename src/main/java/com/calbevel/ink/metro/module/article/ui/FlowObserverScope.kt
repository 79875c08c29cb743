package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Collects the view model's display state and article content in the given scope.
 */
internal class FlowObserverScope(private val fragment: ArticleFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each emission of this flag switches the screen between the two states shown here.
        fragment.viewModelOf().K0()
            .onEach { isArticleLoading ->
                if (isArticleLoading) {
                    fragment.showContentStatic()
                } else {
                    fragment.showLoadingStatic()
                }
            }
            .launchIn(scope)
        // Null content is skipped, so only non-null article content is forwarded to the fragment.
        fragment.viewModelOf().t0()
            .filterNotNull()
            .onEach { content ->
                fragment.forwardArticleContent(content)
            }
            .launchIn(scope)
    }
}
