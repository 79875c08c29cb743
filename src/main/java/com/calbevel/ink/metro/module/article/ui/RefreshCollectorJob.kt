/*
 * Connects the page view model's refresh requests to RefreshCollector, suspending while
 * collecting.
 */
package com.calbevel.ink.metro.module.article.ui

class RefreshCollectorJob(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        fragment.pageViewModel.refreshRequests().collect(RefreshCollector(fragment))
    }
}
