/*
 * Routes the page view model's ready signals into ReadyStateCollector.
 */
package com.calbevel.ink.metro.module.article.ui

class ReadyStateJob(
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        fragment.pageViewModel.readyStates().collect(ReadyStateCollector(fragment))
    }
}
