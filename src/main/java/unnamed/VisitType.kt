package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Indicates the current state of the visit, new or returning.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.VisitType")
enum class VisitType {
    /**
     * Indicates the beginning of a new visit.
     */
    @SerialName("New") NEW,

    /**
     * Indicates a returning visit.
     */
    @SerialName("Returning") RETURNING
}
