/*
 * Gson wrapper for the verify-result response, holding the GooglePlayReceiptResult type that
 * PurchaseStatus.from maps.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ReceiptResultPayload(
  @SerializedName("googleplayReceiptVerifyResult")
  val googlePlayReceiptVerifyResult: GooglePlayReceiptResult
) {
  /**
   * Decided only by the nested error field.
   */
  fun hasError(): Boolean = googlePlayReceiptVerifyResult.error != null
}
