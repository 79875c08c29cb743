/*
 * Feeds the view model's reload requests into ReloadCollector while collecting.
 */
package com.calbevel.ink.metro.module.article.ui

class ReloadJob(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        fragment.viewModel.reloadRequests().collect(ReloadCollector(fragment))
    }
}
