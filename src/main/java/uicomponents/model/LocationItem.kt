/*
 * Gson model holding a single integer read from the "position" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class LocationItem (
    @SerializedName("position") val position : Int
)
