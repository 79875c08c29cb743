/*
 * Holds one tracking platform's URL, which Gson reads from the JSON "url" field.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TrackingPlatform(
    @SerializedName("url")
    val url: String,

    )
