/*
 * Opens the fragment's paywall each time the settings view model's openPaywallEvent flow emits a
 * non-null Unit. invoke suspends while collecting.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class ReloadObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.settingsViewModel.openPaywallEvent
        .filterNotNull()
        .collect(ReloadCollector(fragment))
  }

  private class ReloadCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<Unit> {
    override suspend fun emit(value: Unit) = collectReload(value)

    /**
     * The Unit value carries no data; only the arrival of an event matters.
     */
    private suspend fun collectReload(value: Unit) {
      fragment.openPaywall()
    }
  }
}
