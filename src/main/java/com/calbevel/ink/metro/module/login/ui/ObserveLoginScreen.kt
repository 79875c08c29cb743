/*
 * Launches the login-status and toggle observers as two concurrent coroutines in the caller's
 * scope.
 */
package com.calbevel.ink.metro.module.login.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun CoroutineScope.observeLoginScreen(activity: LoginActivity) {
    launch { observeLoginStatus(activity) }
    launch { observeToggle(activity) }
}
