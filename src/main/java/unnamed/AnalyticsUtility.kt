package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * Start-up step: gives the analytics trackers the application context ([AppContext]) that they
 * register their lifecycle observers with.
 */
object AnalyticsUtility : AppUtility {
    override fun initialize(application: Application) {
        AppContext.init(application)
    }

    override fun isReady(): Boolean = AppContext.get() != null

    override fun isDebugMode(): Boolean = false
}
