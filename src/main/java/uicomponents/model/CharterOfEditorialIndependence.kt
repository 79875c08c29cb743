/*
 * Gson-mapped holder for a single URL read from the "url" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class CharterOfEditorialIndependence(
    @SerializedName("url") val url: String
)
