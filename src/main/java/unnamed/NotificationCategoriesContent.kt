package unnamed

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.preference.PreferenceScreen

/**
 * The notification part of the settings screen beside its topic switches: from Android 13 on, while topics are
 * offered and the app may not post notifications, it asks for the permission once and reports the answer to
 * [viewModel] (which subscribes or unsubscribes the chosen topics).
 */
@Composable
fun NotificationCategoriesContent(viewModel: NotificationCategoriesViewModel, preferenceScreen: PreferenceScreen?) {
    val context = LocalContext.current
    val state by viewModel.uiStateFlow.collectAsState()
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        viewModel.onNotificationPermissionChange(granted)
    }
    val asks = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && preferenceScreen != null &&
        state.topics.isNotEmpty() && !state.notificationEnabled &&
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
    LaunchedEffect(asks) {
        if (asks) launcher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }
}
