/*
 * Gson wrapper for a JSON regions array; the list may be null.
 */
package au.com.obvelix.pubapps.core.utils.region.model

import com.google.gson.annotations.SerializedName

data class Regions(
    @SerializedName("regions")
    val regions: List<RegionInfo>?,
)
