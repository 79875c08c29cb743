/*
 * Feeds the view model's loading states into LoadingDialogCollector, suspending while collecting.
 */
package com.calbevel.ink.metro.module.article.ui

class LoadingStateJob(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        fragment.viewModel.loadingStates().collect(LoadingDialogCollector(fragment))
    }
}
