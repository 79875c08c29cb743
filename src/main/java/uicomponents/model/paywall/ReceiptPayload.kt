/*
 * Gson wrapper for the receipt-verify response, exposing an error check on the nested payload.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReceiptPayload(
  @SerializedName("googleplayReceiptVerify")
  val googlePlayReceiptVerify: GooglePlayReceiptVerify
) {
  /**
   * Returns true whenever the nested error is non-null.
   */
  fun hasError(): Boolean = googlePlayReceiptVerify.error != null
}
