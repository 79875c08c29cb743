/*
 * Passes each non-null notification-categories UI state from the topics view model to the
 * fragment's notification setup, logging it through ErrorReporter first. invoke suspends while
 * collecting, and the nested collector does the logging and forwarding for every emitted state.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull
import unnamed.ErrorReporter
import unnamed.NotificationCategoriesUiState

internal class NotificationStateObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.topicsViewModel.uiStateFlow
        .filterNotNull()
        .collect(NotificationStateCollector(fragment))
  }

  private class NotificationStateCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<NotificationCategoriesUiState> {
    override suspend fun emit(value: NotificationCategoriesUiState) = collectUiState(value)

    private suspend fun collectUiState(value: NotificationCategoriesUiState) {
      // The whole state goes into the log line through its string form.
      ErrorReporter.log("Notification: BaseSettingsFragment - pushNotificationUiState: $value")
      fragment.onSetupNotifications(value)
    }
  }
}
