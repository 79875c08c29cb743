package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * Start-up step for the security set-up; no security provider is installed in this build, so initialize only records that the step ran.
 */
object SecurityUtility : AppUtility {
    @Volatile
    private var ready = false

    override fun initialize(application: Application) {
        ready = true
    }

    override fun isReady(): Boolean = ready

    override fun isDebugMode(): Boolean = false
}
