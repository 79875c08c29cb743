/*
 * Gson model wrapping the list of LimitResponse entries under key limits.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class LimitingResponse(
    @SerializedName("limits")
    val limits: List<LimitResponse>
)
