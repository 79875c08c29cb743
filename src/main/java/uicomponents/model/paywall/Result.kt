/*
 * Gson model holding the object read from the subscription JSON key.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Result(
  @SerializedName("subscription")
  val subscription: Subscription
)
