/*
 * Gson model for a prompt's two message strings, read from the remaining and message keys.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptMessageResponse(
  @SerializedName("remaining")
  val remaining: String,
  @SerializedName("message")
  val message: String
)
