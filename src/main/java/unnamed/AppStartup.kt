package unnamed

import android.app.Application
import androidx.work.Configuration
import androidx.work.WorkManager

/**
 * The last start-up step: starts WorkManager with the application's configuration (the manifest
 * does not start it by itself), so the app's workers run with the injected worker factory.
 */
object AppStartup {
    fun initialize(application: Application) {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(application, (application as Configuration.Provider).workManagerConfiguration)
        }
    }
}
