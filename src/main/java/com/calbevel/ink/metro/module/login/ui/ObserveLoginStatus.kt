/*
 * Forwards each login request status from the view model to onLoginStatus; collectLatest cancels
 * unfinished handling when a newer status arrives.
 */
package com.calbevel.ink.metro.module.login.ui

import kotlinx.coroutines.flow.collectLatest

internal suspend fun observeLoginStatus(activity: LoginActivity) {
    activity.viewModel.loginRequestStatus().collectLatest { status ->
        onLoginStatus(activity, status)
    }
}
