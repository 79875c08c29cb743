/*
 * Serializable sealed type for request authentication; its one variant carries a JWT token plus an
 * identifier.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Authentication data attached to network requests.
 */
@Serializable
@SerialName("authData")
internal sealed class NetworkAuthenticationData {

    /**
     * The SerialName sets the type discriminator value written and expected in JSON.
     */
    @Serializable
    @SerialName("com.moengage.core.internal.rest.NetworkAuthenticationData.Jwt")
    internal data class Jwt(
        val token: String,
        val identifier: String
    ) : NetworkAuthenticationData()

}
