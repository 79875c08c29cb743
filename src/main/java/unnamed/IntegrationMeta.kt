/*
 * Serializable pair of an integration's type and version strings.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Neither field has a default, so decoding needs both present.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.IntegrationMeta")
data class IntegrationMeta(
    val type: String,
    val version: String
)
