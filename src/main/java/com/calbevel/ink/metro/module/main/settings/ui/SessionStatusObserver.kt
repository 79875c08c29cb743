/*
 * Passes every non-null session status from the settings view model to the fragment. invoke
 * suspends while collecting. For each status, the nested collector calls the login-status handler
 * first and then the profile-status handler, both with the same value.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import uicomponents.model.auth.SessionStatus

internal class SessionStatusObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.settingsViewModel.sessionStatus
        .filterNotNull()
        .collect(SessionStatusCollector(fragment))
  }

  private class SessionStatusCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<SessionStatus> {
    override suspend fun emit(value: SessionStatus) = collectSessionStatus(value)

    private suspend fun collectSessionStatus(status: SessionStatus) {
      fragment.onLoginStatusChanged(status)
      fragment.onProfileStatusChanged(status)
    }
  }
}
