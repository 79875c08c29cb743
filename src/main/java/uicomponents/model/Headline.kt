/*
 * Wraps one headline string taken from the JSON key headline.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Headline(
    @SerializedName("headline") val headline: String
)
