/*
 * Collects whether the metering fragment should be shown for the fragment's articleId and keeps
 * the metering container in step. A true value adds a MeteringFragment there, and a false value
 * removes whatever fragment the container holds. Each step is logged.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import unnamed.IdRes
import unnamed.ErrorReporting as ErrorLogger
import unnamed.ToastPresenter

internal class MeteringJob(
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        ErrorLogger.ErrorReporter.log("Metering: collect shouldShowMeter")
        // articleId is read once, when the flow is requested, so a later change does not restart
        // collection.
        fragment.pageViewModel.shouldShowMeter(fragment.articleId).collect(MeteringCollector(fragment))
    }

    /**
     * Shows the metering fragment when asked to, otherwise removes it if present.
     */
    private class MeteringCollector(
        private val fragment: ArticleFragment
    ) : FlowCollector<Boolean> {

        override suspend fun emit(shouldShowMeter: Boolean) {
            ErrorLogger.ErrorReporter.log("Metering: shouldShowMeter: $shouldShowMeter")
            if (shouldShowMeter) {
                ToastPresenter.addFragment(fragment, IdRes.meteringFragmentContainer) { MeteringFragment.newInstance() }
            } else {
                // On false with an empty container, findFragment returns null and nothing is
                // removed.
                ToastPresenter.findFragment(fragment, IdRes.meteringFragmentContainer)
                    ?.let { ToastPresenter.removeFragment(fragment, it) }
            }
        }
    }
}
