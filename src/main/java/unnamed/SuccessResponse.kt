/*
 * A successful ApiResponse carrying string data and response headers, serialized under the name
 * "success".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("success")
public class SuccessResponse(
    val data: String,
    override val responseHeaders: Map<String, List<String>>,
) : ApiResponse() {

    /**
     * Builds a response with no headers.
     */
    constructor(data: String) : this(data, emptyMap())
}
