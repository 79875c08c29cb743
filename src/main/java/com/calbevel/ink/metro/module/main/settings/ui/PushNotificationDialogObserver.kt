/*
 * Shows a dialog that points the user to notification settings whenever the topics view model's
 * toggle-results flow emits true. invoke suspends while collecting non-null Boolean values and
 * hands each one to the nested collector. The positive button calls the fragment's
 * notification-settings handler. The cancel button and the dismiss listener have empty bodies, so
 * they add nothing beyond closing the dialog.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import com.calbevel.ink.metro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class PushNotificationDialogObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    fragment.topicsViewModel.toggleResultsFlow
        .filterNotNull()
        .collect(PushNotificationDialogCollector(fragment))
  }

  private class PushNotificationDialogCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = showPushNotificationDialog(value)

    private suspend fun showPushNotificationDialog(value: Boolean) {
      // A false emission is ignored, so no dialog appears for it.
      if (value) {
        fragment.messageDisplayManager.showMessage(
            message = fragment.getString(R.string.settings_dialog_push_notification_body),
            title = fragment.getString(R.string.settings_dialog_push_notification_title),
            style = R.style.MaterialTheme_Dialog,
            context = fragment.requireContext())
            .setPositiveButton(fragment.getString(R.string.tab_settings)) {
              fragment.onNotificationSettingsRequested()
            }
            .setNegativeButton(fragment.getString(R.string.cancel)) {
            }
            .setOnDismissListener {
            }
            .show()
      }
    }
  }
}
