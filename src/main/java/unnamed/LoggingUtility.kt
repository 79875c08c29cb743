package unnamed

import android.app.Application
import timber.log.Timber
import uicomponents.common.AppUtility

/**
 * Start-up step: plants the log tree that [Logger] writes to.
 */
object LoggingUtility : AppUtility {
    override fun initialize(application: Application) {
        if (Timber.treeCount == 0) {
            Timber.plant(Timber.DebugTree())
        }
    }

    override fun isReady(): Boolean = Timber.treeCount > 0

    override fun isDebugMode(): Boolean = false
}
