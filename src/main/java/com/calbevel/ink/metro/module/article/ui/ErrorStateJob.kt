/*
 * Collects the view model's errorStates and routes each state's url by its kind: external links
 * open in a custom tab from the fragment, and all others go back to the view model's
 * openInternalLink.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.ErrorState

internal class ErrorStateJob(
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Suspends until the errorStates flow completes or the calling coroutine is cancelled.
        fragment.viewModel.errorStates.collect(ErrorStateCollector(fragment))
    }

    private class ErrorStateCollector(
        private val fragment: ArticleFragment
    ) : FlowCollector<ErrorState> {

        override suspend fun emit(value: ErrorState) {
            if (value.isExternalLink()) {
                fragment.openInCustomTab(value.url())
            } else {
                fragment.viewModel.openInternalLink(value.url())
            }
        }
    }
}
