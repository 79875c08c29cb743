/*
 * Calls the view model's refreshContent for every signal; the Unit value carries nothing.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

class RefreshCollector(
    private val fragment: ArticleFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.viewModel.refreshContent()
    }
}
