/*
 * Hands each non-null URL from the settings view model's deleteUrl flow straight to the fragment's
 * account-deletion handler. No confirmation dialog is shown, unlike for subscribedDeleteUrl.
 * invoke suspends while collecting.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class ValueObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.settingsViewModel.deleteUrl
        .filterNotNull()
        .collect(ValueCollector(fragment))
  }

  private class ValueCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<String> {
    override suspend fun emit(value: String) = collectValue(value)

    private suspend fun collectValue(value: String) {
      // The URL is passed through unchanged.
      fragment.onAccountDeletionRequested(value)
    }
  }
}
