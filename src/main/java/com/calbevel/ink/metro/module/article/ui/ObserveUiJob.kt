package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ObserveUiJob(
    private val activity: ArticlePagerActivity,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Each collect suspends until its flow ends, so both need their own coroutine. Otherwise the
     * second would never start.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { activity.buttonViewModel.buttonVisibility.collect(ButtonVisibilityCollector(activity)) }
        scope.launch { activity.pagerViewModel.backPressEvents.collect(BackPressCollector(activity)) }
    }
}
