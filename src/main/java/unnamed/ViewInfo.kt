/*
 * Holds one event as a serializable record whose encoded keys come from the @SerialName values,
 * not from the Kotlin property names.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * On decode, the properties with defaults may be missing, but the event action and both time
 * strings must be present.
 */
@Serializable
@SerialName("com.moengage.core.internal.model.data.ViewInfo")
data class ViewInfo(
    @SerialName("EVENT_ACTION") private val eventAction: String,
    @SerialName("EVENT_ATTRS") private val eventAttributes: String? = null,
    @SerialName("EVENT_ATTRS_CUST") private val eventCustomAttributes: String? = null,
    @SerialName("EVENT_G_TIME") private val eventGTime: String,
    @SerialName("EVENT_L_TIME") private val eventLTime: String,
    @SerialName("N_I_E") private val nonInteractiveEvent: Int? = null,
    @SerialName("IS_PORTFOLIO") private val isPortfolioAttr: Boolean? = null,
)
