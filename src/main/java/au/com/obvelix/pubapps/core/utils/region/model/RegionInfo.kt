/*
 * Gson-mapped record describing one region, its regulation and its time zones, with JSON keys
 * matching the property names.
 */
package au.com.obvelix.pubapps.core.utils.region.model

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
    val timezones: List<String>,
)
