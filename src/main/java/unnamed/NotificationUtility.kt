/*
 * Creates the general notification channel on Android 8 and later, where posts need a channel, and
 * then runs the base step's own initialize.
 */
package unnamed

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import com.calbevel.ink.metro.R

/**
 * Start-up step: creates the general notification channel that pushes are posted to.
 */
object NotificationUtility : RecordedStartUpStep() {
    override fun initialize(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = application.getSystemService(NotificationManager::class.java)
            val id = application.getString(R.string.general_channel_id)
            // A channel is only created when missing, so each start-up after the first leaves the
            // existing one as it is.
            if (manager.getNotificationChannel(id) == null) {
                manager.createNotificationChannel(
                    NotificationChannel(id, application.getString(R.string.general_channel_name), NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
        }
        // Runs on every version, including those below 8 where no channel is made.
        super.initialize(application)
    }
}
