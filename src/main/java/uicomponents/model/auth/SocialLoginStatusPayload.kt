/*
 * Gson wrapper that reads the memberRequestProgress JSON key into a SocialLoginStatus.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class SocialLoginStatusPayload(
    @SerializedName("memberRequestProgress") val socialLoginStatus: SocialLoginStatus
)
