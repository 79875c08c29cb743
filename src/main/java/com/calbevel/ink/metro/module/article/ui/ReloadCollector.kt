/*
 * Reloads the article only on true; false emissions are ignored and trigger nothing.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

class ReloadCollector(
    private val fragment: ArticleFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) fragment.viewModel.reloadArticle()
    }
}
