/*
 * Gson model pairing a content unit key with an optional, nullable layout.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ContentUnit(
    @SerializedName("key") val key: String,
    @SerializedName("layout") val layout: DefaultLayout?
)
