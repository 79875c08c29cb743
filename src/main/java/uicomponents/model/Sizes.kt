/*
 * Gson reads separate lists of Size entries for phone and tablet.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Sizes(
        @SerializedName("phone")
        val phone: List<Size>,
        @SerializedName("tablet")
        val tablet: List<Size>
)
