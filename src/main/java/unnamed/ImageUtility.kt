package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * Start-up step for image loading; the image loaders (Coil, Glide) set themselves up on first use, so initialize only records that the step ran.
 */
object ImageUtility : AppUtility {
    @Volatile
    private var ready = false

    override fun initialize(application: Application) {
        ready = true
    }

    override fun isReady(): Boolean = ready

    override fun isDebugMode(): Boolean = false
}
