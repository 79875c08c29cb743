/*
 * Holds per-session visit attributes as a serializable record whose fields are stored under fixed
 * keys.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only source has a default, so decoding succeeds without utm_source, while the other three keys
 * must be present.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.InSessionAttributes")
data class InSessionAttributes(
    @SerialName("USER_TYPE")
    private var visitType: VisitType,
    @SerialName("DAY_OF_THE_WEEK")
    private var dayOfTheWeek: String,
    @SerialName("TIME_OF_THE_DAY")
    private val timeOfTheDay: String,
    @SerialName("utm_source")
    val source: String? = null
)
