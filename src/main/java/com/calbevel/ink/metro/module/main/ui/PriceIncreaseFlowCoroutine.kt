/*
 * Shows a dialog for each price change the activity's ViewModel reports, logging the error instead
 * of crashing if the stream fails.
 */
package com.calbevel.ink.metro.module.main.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import unnamed.Logger

internal class PriceIncreaseFlowCoroutine(
    private val activity: MainActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The current time is read once, when invoke runs; nulls are dropped, catch handles errors
        // from upstream and onEach and then ends collection, and launchIn returns at once.
        activity.getActivityViewModel().observePriceChanges(System.currentTimeMillis())
            .filterNotNull()
            .onEach { activity.onShowDialogEvent(it) }
            .catch { e -> Logger.report(e, "Unable to show price increase message") }
            .launchIn(scope)
    }
}
