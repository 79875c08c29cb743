package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * Start-up step for the theme; the night mode is set by the application itself after the utilities run, so initialize only records that the step ran.
 */
object ThemeUtility : AppUtility {
    @Volatile
    private var ready = false

    override fun initialize(application: Application) {
        ready = true
    }

    override fun isReady(): Boolean = ready

    override fun isDebugMode(): Boolean = false
}
