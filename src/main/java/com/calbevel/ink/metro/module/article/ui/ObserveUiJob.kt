/*
 * Launches two collectors in the given scope: entitlement state toggles the subscribe button, and
 * page events trigger back presses.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow

internal class ObserveUiJob(
    private val activity: ArticlePagerActivity,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Returns at once; both jobs run until the scope is cancelled.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { activity.buttonViewModel.entitlementState.collect(ButtonVisibilityCollector(activity)) }
        scope.launch { activity.pagerViewModel.pageEvents.asFlow().map { Unit }.collect(BackPressCollector(activity)) }
    }
}
