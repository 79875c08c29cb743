/*
 * Social-login response whose JSON key is requestId; Gson matches keys case-sensitively, unlike
 * the requestID key elsewhere.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class SocialLoginRequest(
    @SerializedName("requestId") val requestId: String
) : EmbeddedErrorContainer()
