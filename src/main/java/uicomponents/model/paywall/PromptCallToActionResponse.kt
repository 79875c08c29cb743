/*
 * Gson model for a prompt's call-to-action block, holding only its subscribe action.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class PromptCallToActionResponse(
  @SerializedName("subscribe")
  val subscribe: SubscribeResponse
)
