package au.com.obvelix.pubapps.core.remoteconfig

/**
 * The remote config with nothing remote behind it: activation succeeds at once, flags answer
 * [defaultFlag] and values are [defaultValues] or unset.
 */
internal class DefaultRemoteConfig(
    private val defaultFlag: Boolean,
    private val defaultValues: Map<String, String> = emptyMap()
) : RemoteConfig {

    @Volatile
    private var activated = false

    override fun fetchAndActivate(): Boolean {
        activated = true
        return true
    }

    override fun isActivated(): Boolean = activated

    override fun getBoolean(key: String): Boolean = defaultFlag

    override fun getString(key: String): String? = defaultValues[key]
}
