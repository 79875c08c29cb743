package unnamed

import android.app.Application
import com.google.firebase.FirebaseApp
import timber.log.Timber
import uicomponents.common.AppUtility

/**
 * Start-up step: plants the log trees that [Logger] writes to: the debug log, and Crashlytics where Firebase is set
 * up (a Firebase app is initialized).
 */
object LoggingUtility : AppUtility {
    override fun initialize(application: Application) {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
            if (FirebaseApp.getApps(application).isNotEmpty()) {
                Timber.plant(CrashlyticsLogTree())
            }
        }
    }

    override fun isReady(): Boolean = Timber.treeCount > 0

    override fun isDebugMode(): Boolean = false
}
