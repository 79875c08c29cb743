/*
 * Serializable payload that pairs query parameters, encoded through FailedBatchSerializer, with
 * optional metadata.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.config.ConfigPayload")
data class ConfigPayload(
    @SerialName("query_params")
    @Serializable(with = FailedBatchSerializer::class)
    val queryParams: FailedBatch,

    @SerialName("meta")
    val meta: ConfigMeta? = null
)
