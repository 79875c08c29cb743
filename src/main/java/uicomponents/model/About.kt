/*
 * Groups the required editorial team with a nullable independence charter, both parsed from JSON.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class About(
    @SerializedName("editorialTeam") val editorialTeam: EditorialTeam,
    @SerializedName("editorialIndependenceCharter") val charterOfEditorialIndependence: CharterOfEditorialIndependence?,
)
