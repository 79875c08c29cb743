/*
 * Renders non-null login statuses on the activity; a null status is ignored and leaves the screen
 * unchanged.
 */
package com.calbevel.ink.metro.module.login.ui

import uicomponents.model.auth.LoginRequestStatus

internal suspend fun onLoginStatus(activity: LoginActivity, status: LoginRequestStatus?) {
    if (status != null) {
        activity.renderLoginStatus(status)
    }
}
