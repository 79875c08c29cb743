/*
 * Wraps a member's ProfileResponse, read from the JSON key profile.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName

data class MemberResponse(
    @SerializedName("profile")
    val profileResponse: ProfileResponse
)
