/*
 * Holds a support link that Gson fills from the JSON "url" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Support(
  @SerializedName("url")
  val url: String
)
