/*
 * Runs the activity's observeGlobalEvents on the scope it is given, with the activity brought in
 * as receiver through with.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.CoroutineScope

internal class ScopedLauncher(private val activity: PremiumPaywallActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        with(activity) { scope.observeGlobalEvents() }
    }
}
