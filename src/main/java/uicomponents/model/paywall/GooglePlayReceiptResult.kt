/*
 * Gson model of a receipt check: a nullable Result plus a non-null GooglePlayVerifyResultStatus,
 * extending EmbeddedErrorContainer.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class GooglePlayReceiptResult(
    @SerializedName("result")
    val result: Result?,
    @SerializedName("status")
    val status: GooglePlayVerifyResultStatus
) : EmbeddedErrorContainer()
