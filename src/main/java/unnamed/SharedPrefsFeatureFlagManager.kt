package unnamed

import android.content.SharedPreferences
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import uicomponents.common.utils.FeatureFlagManager

/**
 * Feature flags from the remote config. A flag's value that the remote config leaves unset is
 * read from the shared preferences.
 */
class SharedPrefsFeatureFlagManager(
    private val sharedPreferences: SharedPreferences,
    private val remoteConfig: RemoteConfig
) : FeatureFlagManager {

    override fun isFeatureEnabled(featureFlagKey: String): Boolean = remoteConfig.getBoolean(featureFlagKey)

    override fun getFeatureValue(featureFlagKey: String): String? =
        remoteConfig.getString(featureFlagKey) ?: sharedPreferences.getString(featureFlagKey, null)
}
