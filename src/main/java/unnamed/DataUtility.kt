package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * Start-up step for the app's stored data; the databases and preferences open on first use, so initialize only records that the step ran.
 */
object DataUtility : AppUtility {
    @Volatile
    private var ready = false

    override fun initialize(application: Application) {
        ready = true
    }

    override fun isReady(): Boolean = ready

    override fun isDebugMode(): Boolean = false
}
