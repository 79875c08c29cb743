/*
 * Collects the view model's event flow and shows a short snackbar with a retry action when the
 * collected value is not a success. Choosing retry sets the matching switch preference to the
 * result's subscribed value. It then hands the result back through onNotificationToggle2.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference

@Composable
fun SettingViewHandler(
    viewModel: NotificationCategoriesViewModel,
    preferenceScreen: PreferenceScreen,
) {
    // TopicUpdateFailure() is the value until the flow first emits.
    val errorState = viewModel.eventsFlow.collectAsState(TopicUpdateFailure())
    val snackBarHostState = initSnackbar(modifier = Modifier.fillMaxSize())
    val retryLabel = stringResource(R.string.retry_label)
    val unknownError = stringResource(R.string.error_unknown_sentence)
    val tryAgain = stringResource(R.string.try_again)

    // Each change of the collected value restarts this block, cancelling any snackbar still on
    // screen.
    LaunchedEffect(key1 = errorState.value, block = {
        if (errorState.value.isSuccess) return@LaunchedEffect

        when (snackBarHostState.showSnackbar(
            message = "$unknownError\n$tryAgain",
            actionLabel = retryLabel,
            duration = SnackbarDuration.Short
        )) {
            // A dismissal or timeout does nothing; the event stays the current value until the
            // flow emits again.
            SnackbarResult.Dismissed -> {
            }
            SnackbarResult.ActionPerformed -> {
                /**
                 * React to when the user clicks the snackbar's action button.
                 */
                errorState.value.topicResult?.let {
                    // Null when no preference has this topicId as key, in which case the switch is
                    // left as it is.
                    val keyTopicSetting = preferenceScreen.findPreference<SwitchPreference?>(
                        it.topicId
                    )
                    keyTopicSetting?.isChecked = it.subscribed

                    //handled event
                    viewModel.onNotificationToggle2(it, it.subscribed)
                }
            }
        }
    })
}
