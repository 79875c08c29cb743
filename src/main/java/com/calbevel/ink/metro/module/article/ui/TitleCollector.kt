/*
 * Passes every emitted string, repeats included, to the fragment's openInCustomTabStatic.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

class TitleCollector(
    private val fragment: ArticleFragment
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        fragment.openInCustomTabStatic(value)
    }
}
