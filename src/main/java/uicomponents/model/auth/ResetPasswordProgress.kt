/*
 * Parsed reset-password response that carries the requestID JSON value and extends
 * EmbeddedErrorContainer.
 */
package uicomponents.model.auth

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class ResetPasswordProgress(
    @SerializedName("requestID") val requestID: String
) : EmbeddedErrorContainer()
