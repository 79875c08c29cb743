/*
 * Calls the activity's onBackPressed once per emission.
 */
package com.calbevel.ink.metro.module.article.ui

import kotlinx.coroutines.flow.FlowCollector

internal class BackPressCollector(
    private val activity: ArticlePagerActivity,
) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        handleBackPress(value)
    }

    /**
     * The value carries no data; only the arrival of an emission matters.
     */
    suspend fun handleBackPress(@Suppress("UNUSED_PARAMETER") value: Unit) {
        activity.onBackPressed()
    }
}
