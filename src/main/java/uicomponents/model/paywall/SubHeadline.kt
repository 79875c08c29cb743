/*
 * Gson model for sub-headline lines; text is nullable, so it may be null.
 */
package uicomponents.model.paywall

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SubHeadline(
  @SerializedName("text")
  val text: List<String>?
)
