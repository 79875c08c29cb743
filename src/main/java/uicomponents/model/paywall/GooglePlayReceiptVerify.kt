/*
 * Gson model whose only field is the requestId string; it extends EmbeddedErrorContainer.
 */
package uicomponents.model.paywall

import com.google.gson.annotations.SerializedName
import uicomponents.model.utils.EmbeddedErrorContainer

data class GooglePlayReceiptVerify(
    @SerializedName("requestId")
    val requestId: String
) : EmbeddedErrorContainer()
