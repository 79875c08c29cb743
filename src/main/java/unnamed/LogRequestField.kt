/*
 * Serializable log record holding a log type, sent time and lake fields, written under snake_case
 * keys and a fixed serial name.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.network.logger.LogRequestField")
internal data class LogRequestField(
    @SerialName("log_type")
    val logType: String,
    @SerialName("sent_time")
    val sentTime: String,
    @SerialName("lake_fields")
    val lakeFields: LakeFields
)
