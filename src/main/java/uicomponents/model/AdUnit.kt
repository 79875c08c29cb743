/*
 * Caps ads at max from "limit" and lists positional configs; sticky ads default empty.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class AdUnit(
    @SerializedName("limit") val max: Int,
    @SerializedName("positional") val configs: List<AdConfig>,
    @SerializedName("sticky") val stickyAds: List<StickyAd> = emptyList()
)
