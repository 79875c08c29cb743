package unnamed

import android.content.Context

/**
 * Whether a notification topic switch may take its new value: only while the app may post notifications. When it may
 * not, the topics view model reports it (toggleResultsFlow) and the settings screen offers the system settings.
 */
fun requestNotificationsPermissionIfNeeded(context: Context): Boolean = NotificationSettings.areNotificationsEnabled(context)
