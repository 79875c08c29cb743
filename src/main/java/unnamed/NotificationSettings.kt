package unnamed

import android.content.Context
import androidx.core.app.NotificationManagerCompat

object NotificationSettings {
    /** Whether the user lets the app post notifications (the system setting). */
    fun areNotificationsEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()
}
