/*
 * Starts the register screen's event collectors inside the given coroutine scope. The two
 * observers run as separate child coroutines. Link or URL events are then routed back to the
 * activity, depending on whether the legal statement is enabled. The invoke call returns once
 * everything is launched, and collection lasts as long as the scope.
 */
package com.calbevel.ink.metro.module.login.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

internal class RegisterObserver(
    private val activity: RegisterActivity
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { activity.observeFirst() }
        scope.launch { activity.observeSecond() }
        // Only one event source is wired up: link events when the statement is enabled, otherwise
        // the terms and privacy URL flows.
        if (activity.isLegalStatementEnabled()) {
            activity.linkHandler.linkEvents()
                .onEach { activity.onLegalLinkEvent(it) }
                .launchIn(scope)
        } else {
            // Null emissions are dropped, so onUrlClick only ever receives a non-null URL.
            activity.registerViewModel.termsUrlEvent()
                .filterNotNull().onEach { activity.onUrlClick(it) }
                .launchIn(scope)

            activity.registerViewModel.privacyUrlEvent()
                .filterNotNull().onEach { activity.onUrlClick(it) }
                .launchIn(scope)
        }
    }
}
