/*
 * Wraps the single URL taken from the JSON "url" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Adc(
    @SerializedName("url") val url: String
)
