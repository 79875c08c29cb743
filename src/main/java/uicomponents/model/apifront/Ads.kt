/*
 * Gson-mapped wrapper for an optional sponsor read from the "sponsor" key.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Ads (
    @SerializedName("sponsor")
    val sponsor: Sponsor?
)
