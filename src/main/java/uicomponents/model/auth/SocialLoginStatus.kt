/*
 * Parsed social-login progress record with the same fields as RegistrationStatus plus a nullable
 * tokenURL.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class SocialLoginStatus(
    @SerializedName("memberRequestProgressID") val memberRequestProgressId: String,
    @SerializedName("status") val status: MemberRequestStatus,
    @SerializedName("error") val error: String,
    @SerializedName("tokenURL") val tokenUrl: String?
) {

    /**
     * Stricter than RegistrationStatus: only SUCCESS or FAILURE count as complete, and every other
     * status stays incomplete.
     */
    val isComplete: Boolean get() = status == MemberRequestStatus.SUCCESS || status == MemberRequestStatus.FAILURE

}
