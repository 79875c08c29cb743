/*
 * Gson wrapper for the regions array; the list is nullable, so callers must handle its absence.
 */
package au.com.obvelix.pubapps.region.model

import com.google.gson.annotations.SerializedName

data class Regions (
   @SerializedName("regions")
   val regions: List<RegionInfo>?
)
