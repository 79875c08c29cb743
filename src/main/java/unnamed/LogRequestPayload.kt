/*
 * Serializable payload that pairs a list of log fields with a failed batch under the keys "logs"
 * and "query_params".
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.logger.LogRequestPayload")
internal data class LogRequestPayload(
    @SerialName("logs")
    val logs: List<LogRequestField>,
    @SerialName("query_params")
    val queryParams: FailedBatch
)
