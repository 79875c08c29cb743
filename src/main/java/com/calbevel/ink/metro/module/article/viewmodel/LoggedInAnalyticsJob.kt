/*
 * Reports the login state to analytics each time it changes. The login status is combined with
 * whether the user profile equals the empty profile, duplicates in a row are dropped, and each
 * remaining pair is tracked. The call suspends for as long as both sources keep emitting.
 */
package com.calbevel.ink.metro.module.article.viewmodel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import uicomponents.model.paywall.UserProfile
import uicomponents.auth.interactor.UserProfileInteractor
import uicomponents.common.base.Analytics
import unnamed.LoginAnalytics

internal class LoggedInAnalyticsJob(
    private val userProfileInteractor: UserProfileInteractor,
    private val analytics: Analytics
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The pair holds both values negated, and collect negates them back, so trackLoginState
        // gets isLoggedIn and isGuest. For example, logged in with an empty profile makes
        // Pair(false, false), which is tracked as true, true.
        combine(
            userProfileInteractor.isLoggedIn(),
            userProfileInteractor.getUserProfile().map { it == UserProfile.EMPTY_USER_PROFILE }
        ) { isLoggedIn, isGuest -> Pair(!isLoggedIn, !isGuest) }
            .distinctUntilChanged()
            .collect { (loggedOut, notGuest) ->
                LoginAnalytics.trackLoginState(
                    analytics,
                    !loggedOut,
                    !notGuest
                )
            }
    }
}
