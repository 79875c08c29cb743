package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Universal link click meta data class
 *
 * @property requestId - request id
 */
@Serializable
@SerialName("com.moengage.campaigns.core.internal.model.ulink.UniversalLinkClickMetaData")
data class UniversalLinkClickMetaData(
    val requestId: String,
)
