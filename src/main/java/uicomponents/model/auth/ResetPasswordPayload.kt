/*
 * Gson wrapper that reads the sendMemberPasswordResetEmail JSON key into a ResetPasswordProgress.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class ResetPasswordPayload(
    @SerializedName("sendMemberPasswordResetEmail") val resetPasswordProgress: ResetPasswordProgress
)
