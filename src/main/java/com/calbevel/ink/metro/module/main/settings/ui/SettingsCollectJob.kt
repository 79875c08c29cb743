package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull

/** Binds the settings rows' actions each time the view model has (new) settings data. */
internal class SettingsCollectJob(private val fragment: BaseSettingsFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.settingsViewModel.settings.filterNotNull().collect { fragment.bindSettings(it) }
    }
}
