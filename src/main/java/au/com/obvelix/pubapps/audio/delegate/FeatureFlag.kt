/*
 * A flag that defaults to enabled with no variant; calling the companion with a RemoteConfig
 * returns a RemoteConfigFeatureFlag.
 */
package au.com.obvelix.pubapps.audio.delegate

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import unnamed.RemoteConfigFeatureFlag

interface FeatureFlag {

    fun isEnabled(): Boolean = true

    fun getVariant(): String? = null

    companion object {

        operator fun invoke(remoteConfig: RemoteConfig): FeatureFlag = RemoteConfigFeatureFlag(remoteConfig)
    }
}
