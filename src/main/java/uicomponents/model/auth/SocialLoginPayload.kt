/*
 * Gson wrapper that maps the memberFromSocial JSON key onto a SocialLoginRequest.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName

data class SocialLoginPayload(
    @SerializedName("memberFromSocial") val memberFromSocial: SocialLoginRequest
)
