package au.com.obvelix.pubapps.core.remoteconfig

/**
 * Remote feature values. No remote config service is reachable in this build, so each value
 * keeps its default: flags are on (every feature, and every check that a flag gates, stays in
 * force) and string values are unset.
 */
interface RemoteConfig {

    /** Makes the fetched values the active ones; true once values are active. */
    fun fetchAndActivate(): Boolean

    fun isActivated(): Boolean

    fun getBoolean(key: String): Boolean

    fun getString(key: String): String?

    companion object Factory {
        /** The app's remote config, with its flags at their defaults. */
        fun getDefault(debug: Boolean = false): RemoteConfig = DefaultRemoteConfig(true)

        /** A remote config whose flags default to [enabled]. */
        fun create(enabled: Boolean): RemoteConfig = DefaultRemoteConfig(enabled)
    }
}
