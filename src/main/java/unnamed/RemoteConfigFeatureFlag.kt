/*
 * Reads the podcasts flag and its variant from two fixed remote config keys on each call, so
 * values activated later are seen without a new instance.
 */
package unnamed

import au.com.obvelix.pubapps.audio.delegate.FeatureFlag
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig

/**
 * The podcasts feature flag read from the remote config.
 */
internal class RemoteConfigFeatureFlag(private val remoteConfig: RemoteConfig) : FeatureFlag {
    override fun isEnabled(): Boolean = remoteConfig.getBoolean(KEY_ENABLED)

    override fun getVariant(): String? = remoteConfig.getString(KEY_VARIANT)

    private companion object {
        const val KEY_ENABLED = "android_podcasts_enabled"
        const val KEY_VARIANT = "android_podcasts_variant"
    }
}
