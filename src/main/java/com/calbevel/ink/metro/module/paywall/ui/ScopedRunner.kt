/*
 * Runs the activity's collectViewModelState on the scope it is given, with the activity brought in
 * as receiver through with.
 */
package com.calbevel.ink.metro.module.paywall.ui

import kotlinx.coroutines.CoroutineScope

internal class ScopedRunner(private val activity: PremiumPaywallActivity) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        with(activity) { scope.collectViewModelState() }
    }
}
