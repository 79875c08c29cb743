/*
 * Holds survey settings read by Gson. The JSON name "key" fills the id property.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Survey(
    @field:SerializedName("key") val id: String,
    @field:SerializedName("frequencyInDays") val frequencyInDays: Long,
    @field:SerializedName("enabled") val enabled: Boolean
)
