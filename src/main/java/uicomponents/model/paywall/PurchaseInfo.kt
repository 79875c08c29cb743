/*
 * Gson model pairing a SKU id with its purchase token.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PurchaseInfo(
  @SerializedName("skuId")
  val skuId: String,
  @SerializedName("purchaseToken")
  val purchaseToken: String
) {
  companion object {
    val EMPTY = PurchaseInfo("", "")
  }

  /**
   * Returns true if either field is an empty string, so both EMPTY and a half-filled value count
   * as empty.
   */
  fun isEmpty() = this.skuId == "" || this.purchaseToken == ""
}
