/*
 * Shows a confirmation dialog for each non-null URL from the settings view model's
 * subscribedDeleteUrl flow. invoke suspends for as long as it collects and hands each URL to the
 * nested collector, which builds the dialog on the fragment. Continuing records the choice and
 * passes the URL to the fragment's account-deletion handler. Cancelling or dismissing clears the
 * delete URLs in the view model instead.
 */
package com.calbevel.ink.metro.module.main.settings.ui

import com.calbevel.ink.metro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filterNotNull

internal class ActiveSubscriptionObserver(private val fragment: BaseSettingsFragment) :
    suspend (CoroutineScope) -> Unit {

  override suspend fun invoke(scope: CoroutineScope) {
    // Null emissions are dropped, so a dialog appears only once a URL has been set.
    fragment.settingsViewModel.subscribedDeleteUrl
        .filterNotNull()
        .collect(ActiveSubscriptionDialogCollector(fragment))
  }

  private class ActiveSubscriptionDialogCollector(private val fragment: BaseSettingsFragment) :
      FlowCollector<String> {
    override suspend fun emit(value: String) = showActiveSubscriptionDialog(value)

    private suspend fun showActiveSubscriptionDialog(value: String) {
      fragment.messageDisplayManager
          .showMessage(
              message = fragment.getString(R.string.settings_dialog_active_sub_body),
              title = fragment.getString(R.string.settings_dialog_active_sub_title),
              style = R.style.MaterialTheme_Dialog,
              context = fragment.requireContext())
          .setPositiveButton(fragment.getString(R.string.settings_dialog_active_sub_positive_button)) {
            // Tracking runs before the deletion request, with the URL this dialog was built for.
            fragment.settingsViewModel.trackDeleteAccountContinue()
            fragment.onAccountDeletionRequested(value)
          }
          .setNegativeButton(fragment.getString(R.string.settings_dialog_active_sub_negative_button)) {
            fragment.settingsViewModel.clearDeleteUrls()
          }.setOnDismissListener {
            // Dismissing without a button choice also clears the URLs, just as cancelling does.
            fragment.settingsViewModel.clearDeleteUrls()
          }.show()
    }
  }
}
