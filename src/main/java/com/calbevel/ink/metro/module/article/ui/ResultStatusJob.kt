/*
 * Collects result statuses from articleViewModel, not viewModel, through ResultStatusCollector.
 */
package com.calbevel.ink.metro.module.article.ui

class ResultStatusJob(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        fragment.articleViewModel.onResultStatusFlow.collect(ResultStatusCollector(fragment))
    }
}
