/*
 * On a ready signal, marks the article viewed and logs its open only while isUserVisible is false,
 * then sets the flag.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

class ReadyStateCollector(
    private val fragment: ArticleFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        if (!fragment.isUserVisible) {
            fragment.viewModel.markViewed()
            fragment.viewModel.logArticleOpen()
        }
        fragment.isUserVisible = true
    }
}
