/*
 * Starts each settings-screen observer as its own child coroutine in the given scope, so they run
 * side by side and stop when the scope is cancelled.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class SettingsLoadCoroutine(
    private val baseSettingsFragment: BaseSettingsFragment
) : suspend (CoroutineScope) -> Unit {
    /**
     * invoke returns right after the launches; no observer waits for another, and each gets the
     * same fragment.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        scope.launch { SettingsCollectJob(baseSettingsFragment).invoke(this) }
        scope.launch { NotificationStateObserver(baseSettingsFragment).invoke(this) }
        scope.launch { SessionStatusObserver(baseSettingsFragment).invoke(this) }
        scope.launch { ReloadObserver(baseSettingsFragment).invoke(this) }
        scope.launch { TriggerObserver(baseSettingsFragment).invoke(this) }
        scope.launch { TopicSubscriptionObserver(baseSettingsFragment).invoke(this) }
        scope.launch { ValueObserver(baseSettingsFragment).invoke(this) }
        scope.launch { ActiveSubscriptionObserver(baseSettingsFragment).invoke(this) }
        scope.launch { PushNotificationDialogObserver(baseSettingsFragment).invoke(this) }
    }
}
