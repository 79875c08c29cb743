package com.calbevel.ink.metro.module.login.ui

// Shows the "try again later" toolbar when enabled, hides it otherwise.
internal suspend fun onToggleChanged(activity: LoginActivity, enabled: Boolean) {
    // Both branches run on every emission, so repeated values re-apply the same state.
    if (enabled) activity.setupTryAgainToolbar() else activity.hideTryAgainLater()
}
