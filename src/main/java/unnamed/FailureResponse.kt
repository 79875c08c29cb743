/*
 * A failed API result, serialized under the "failure" discriminator, carrying an error code,
 * message, response headers and optional authentication data.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("failure")
class FailureResponse(
    val errorCode: Int,
    val errorMessage: String,
    override val responseHeaders: Map<String?, ArrayList<String>>,
    val authenticationData: AuthenticationData? = null,
) : ApiResponse() {
    /**
     * Builds a failure with empty headers and no authentication data.
     */
    constructor(errorCode: Int, errorMessage: String) : this(
        errorCode = errorCode,
        errorMessage = errorMessage,
        responseHeaders = mapOf(),
        authenticationData = null
    )
}
