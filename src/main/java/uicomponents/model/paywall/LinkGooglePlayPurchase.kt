/*
 * Gson model for the response to linking a Google Play purchase: one nullable status string, with
 * the rest of its data coming from EmbeddedErrorContainer.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class LinkGooglePlayPurchase(
    @SerializedName("status")
    val status: String?
) : EmbeddedErrorContainer() {
    /**
     * Named strings for linking states and error codes that callers can compare the status and
     * errors against.
     */
    companion object {
        const val LINKING_STATUS_UNKNOWN = ""
        const val LINKING_STATUS_PENDING = "PENDING"
        const val LINKING_STATUS_LINKED = "LINKED"

        const val ERROR_INVALID_AUTH = "INVALID_AUTH"
        const val ERROR_INVALID_REQUEST = "INVALID_REQUEST"
        const val ERROR_FORBIDDEN = "FORBIDDEN"
        const val ERROR_UNAVAILABLE = "UNAVAILABLE"
    }
}
