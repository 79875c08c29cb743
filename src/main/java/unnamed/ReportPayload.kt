/*
 * Serializable report body holding a view count, per-view info and optional sync metadata and
 * identifiers.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.moengage.core.internal.model.data.ReportPayload")
data class ReportPayload(
    val viewsCount: Int,
    val viewsInfo: List<ViewInfo>,
    val meta: ReportSyncMeta? = null,
    val identifiers: Identifiers? = null
)
