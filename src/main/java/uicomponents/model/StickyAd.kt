/*
 * Gson reads an integer scroll threshold and nested phone and tablet sizes.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class StickyAd(
        @SerializedName("scrollThreshold")
        val scrollThreshold: Int,
        @SerializedName("sizes")
        val sizes: Sizes,
)
