/*
 * Re-runs the activity's initialisation with its current intent whenever the view model emits a
 * retry event.
 */
package com.calbevel.ink.metro.module.login.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeRetryFlow(activity: LoginActivity) {
    activity.viewModel.retryEvents().collectLatest {
        activity.init(activity.intent)
    }
}
