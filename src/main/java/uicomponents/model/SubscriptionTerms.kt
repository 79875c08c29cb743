/*
 * Holds the subscription terms link that Gson reads from the JSON "url" field.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class SubscriptionTerms(
    @SerializedName("url")
    val url: String
)
