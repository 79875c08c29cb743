/*
 * Gson model for a subscribe action, holding its display text and URL.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubscribeResponse(
  @SerializedName("text")
  val text: String,
  @SerializedName("url")
  val url: String
)
