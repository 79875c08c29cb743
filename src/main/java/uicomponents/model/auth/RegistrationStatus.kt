/*
 * Holds one registration progress record read by Gson; isComplete is true once status is anything
 * but PROCESSING.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class RegistrationStatus(
    @SerializedName("memberRequestProgressID") val memberRequestProgressId: String,
    @SerializedName("status") val status: MemberRequestStatus,
    @SerializedName("error") val error: String
) {
    /**
     * FAILURE also counts as complete here.
     */
    val isComplete: Boolean get() = status != MemberRequestStatus.PROCESSING
}
