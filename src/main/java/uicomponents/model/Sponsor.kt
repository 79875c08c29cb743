/*
 * Gson reads a sponsor's name from the JSON key "name".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Sponsor(
        @SerializedName("name")
        val name: String
)
