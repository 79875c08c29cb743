package unnamed

import android.app.Application
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import uicomponents.common.AppUtility

/**
 * Start-up step: activates the remote config values that the feature flags read.
 */
class RemoteConfigUtility(private val remoteConfig: RemoteConfig) : AppUtility {
    override fun initialize(application: Application) {
        remoteConfig.fetchAndActivate()
    }

    override fun isReady(): Boolean = remoteConfig.isActivated()

    override fun isDebugMode(): Boolean = false
}
