/*
 * Gson model for a whole prompt, grouping its title with the nested call-to-action and message
 * blocks read from their JSON keys.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptResponse(
  @SerializedName("title")
  val title: String,
  @SerializedName("callToActions")
  val callToActions: PromptCallToActionResponse,
  @SerializedName("messages")
  val messages: PromptMessageResponse
)
