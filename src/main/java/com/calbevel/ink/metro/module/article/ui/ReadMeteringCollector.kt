/*
 * Logs, then collects the page view model's transition states and passes only DONE phases on to
 * TransitionDoneCollector.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.CommonLogger

class ReadMeteringCollector(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        CommonLogger.log("Metering: collect setArticleRead")
        DoneStatusFlow(fragment.pageViewModel.transitionStates()).collect(
            TransitionDoneCollector(fragment)
        )
    }
}
