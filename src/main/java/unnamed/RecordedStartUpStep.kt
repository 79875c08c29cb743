package unnamed

import android.app.Application
import uicomponents.common.AppUtility

/**
 * A start-up step that is ready once initialize has run; the base initialize only records that it ran.
 */
abstract class RecordedStartUpStep : AppUtility {
    @Volatile
    private var ready = false

    override fun initialize(application: Application) {
        ready = true
    }

    override fun isReady(): Boolean = ready

    override fun isDebugMode(): Boolean = false
}
