package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector
import unnamed.ErrorLogger
import unnamed.TransitionState

class TransitionDoneCollector(
    private val fragment: ArticleFragment
) : FlowCollector<TransitionState.Done> {

    override suspend fun emit(state: TransitionState.Done) {
        ErrorLogger.ErrorReporter.log("Metering: TransitionState.DONE, setArticleRead, state= $state")
        // Only a finished transition marks the article read, so it is not counted while the
        // transition is still running.
        fragment.viewModel.setArticleRead(fragment.articleId)
    }
}
