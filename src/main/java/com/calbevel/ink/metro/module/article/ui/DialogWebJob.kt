/*
 * Runs as a suspending block that collects the article view model's navigationEventsShared strings
 * and starts DialogWebActivity with each one, so every emitted string opens that activity once.
 */
package com.calbevel.ink.metro.module.article.ui

import com.calbevel.ink.metro.common.ui.DialogWebActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

internal class DialogWebJob(
    private val fragment: ArticleFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.articleViewModel.navigationEventsShared.collect(DialogWebCollector(fragment))
    }

    private class DialogWebCollector(
        private val fragment: ArticleFragment
    ) : FlowCollector<String> {

        override suspend fun emit(value: String) {
            // requireContext throws if the fragment is no longer attached when a value arrives.
            DialogWebActivity.start(fragment.requireContext(), value)
        }
    }
}
