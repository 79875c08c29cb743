/*
 * Feeds the view model's title states into TitleCollector while collecting.
 */
package com.calbevel.ink.metro.module.article.ui

class TitleJob(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        fragment.viewModel.titleStates().collect(TitleCollector(fragment))
    }
}
