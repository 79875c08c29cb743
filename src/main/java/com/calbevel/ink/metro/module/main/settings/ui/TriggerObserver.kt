/*
 * Opens the fragment's login screen each time the settings view model's openLoginEvent flow emits
 * a non-null Unit. invoke suspends while collecting.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class TriggerObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.settingsViewModel.openLoginEvent
        .filterNotNull()
        .collect(TriggerCollector(fragment))
  }

  private class TriggerCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = collectTrigger(value)

    /**
     * The Unit value carries no data; each event triggers one openLogin call.
     */
    private suspend fun collectTrigger(value: Unit) {
      fragment.openLogin()
    }
  }
}
