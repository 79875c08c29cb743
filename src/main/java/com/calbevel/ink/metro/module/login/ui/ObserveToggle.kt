/*
 * Relays try-again-later visibility from the view model to onToggleChanged; collectLatest cancels
 * stale handling when a newer value arrives.
 */
package com.calbevel.ink.metro.module.login.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeToggle(activity: LoginActivity) {
    activity.viewModel.tryAgainLaterVisibility().collectLatest { enabled ->
        onToggleChanged(activity, enabled)
    }
}
