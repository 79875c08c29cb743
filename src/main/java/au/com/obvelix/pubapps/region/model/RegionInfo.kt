/*
 * Holds one region entry that Gson builds from JSON, with each serialized name binding a key to
 * country, ISO code, regulation, group or timezones.
 */
package au.com.obvelix.pubapps.region.model

import com.google.gson.annotations.SerializedName

data class RegionInfo(
   @SerializedName("country")
   val country: String,
   @SerializedName("isoCode")
   val isoCode: String,
   @SerializedName("regulationName")
   val regulationName: String,
   @SerializedName("countryGroup")
   val countryGroup: String,
   @SerializedName("timezones")
   val timezones: List<String>
)
