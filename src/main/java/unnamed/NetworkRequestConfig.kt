/*
 * Holds the settings for network requests: data security, authorization and whether connections
 * are cached. With kotlinx.serialization, fixed serial names keep stored data readable if the
 * properties are renamed.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.config.NetworkRequestConfig")
data class NetworkRequestConfig(
    @SerialName("networkDataSecurityConfig")
    var networkDataSecurityConfig: NetworkDataSecurityConfig,

    @SerialName("networkAuthorizationConfig")
    val networkAuthorizationConfig: AuthorizationConfig,

    @SerialName("shouldCacheConnection")
    val shouldCacheConnection: Boolean,
) {
    companion object {
        /**
         * Takes each nested config from its own default factory and turns connection caching on.
         */
        fun createDefault(): NetworkRequestConfig = NetworkRequestConfig(
                networkDataSecurityConfig = NetworkDataSecurityConfig.defaultConfig(),
                networkAuthorizationConfig = AuthorizationConfig.createDefault(),
                shouldCacheConnection = true,
        )
    }
}
