package com.calbevel.ink.metro.module.accountlinking.viewmodel

import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import unnamed.Analytics
import unnamed.MetroErrorUtil
import unnamed.PageName

class AccountLinkingViewModel(analytics: Analytics, metroErrorUtil: MetroErrorUtil) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * All events here share the "onboarding" category so they group together in analytics.
     */
    fun trackOnboardingScreen() {
        analytics.trackScreen("onboarding", PageName.build())
    }

    fun trackAppBackgrounded() {
        // The label is left empty because this event carries no extra detail.
        analytics.trackEvent("onboarding", "app backgrounded", "")
    }

    fun trackContinueClick() {
        analytics.trackEvent("onboarding", "click", "continue")
    }
}
