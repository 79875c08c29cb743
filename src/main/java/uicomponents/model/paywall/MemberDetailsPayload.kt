/*
 * Gson wrapper that reads a MemberDetailsResponse from the JSON key memberDetails.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MemberDetailsPayload(
    @SerializedName("memberDetails")
    val memberDetails: MemberDetailsResponse
)
