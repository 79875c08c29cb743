package com.calbevel.ink.metro.module.article.ui

import unnamed.ErrorLogger

class ReadMeteringCollector(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        // Logged before collecting, so it appears even if nothing DONE arrives.
        ErrorLogger.report("Metering: collect setArticleRead")
        DoneStatusFlow(fragment.pageViewModel.transitionStates()).collect(
            ArticleReadCollector(fragment)
        )
    }
}
