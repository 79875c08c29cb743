/*
 * Marks the fragment's article as read on every emitted value, null included; the value itself is
 * only logged.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.CommonLogger

class TransitionDoneCollector(
    private val fragment: ArticleFragment
) : FlowCollector<Any?> {

    override suspend fun emit(state: Any?) {
        CommonLogger.log("Metering: TransitionState.DONE, setArticleRead, state= $state")
        fragment.articleViewModel.markArticleRead(fragment.articleId)
    }
}
