/*
 * Sends onboarding analytics through the base view model's analytics. It records a screen view
 * when onboarding shows, and onboarding-category events for app backgrounding and continue clicks.
 */
package com.calbevel.ink.metro.module.accountlinking.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.MetroErrorUtil

@HiltViewModel
class AccountLinkingViewModel @Inject constructor(analytics: Analytics, metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    fun trackOnboardingScreen() {
        analytics.sendView("onboarding")
    }

    fun trackAppBackgrounded() {
        // Backgrounding has no label, so an empty string is passed.
        analytics.sendEvent("onboarding", "app backgrounded", "")
    }

    fun trackContinueClick() {
        analytics.sendEvent("onboarding", "click", "continue")
    }
}
