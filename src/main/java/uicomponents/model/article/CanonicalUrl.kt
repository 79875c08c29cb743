/*
 * Gson-mapped canonical URL pairing a brand with a path from JSON.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class CanonicalUrl(
        @SerializedName("brand")
        val brand: String,
        @SerializedName("path")
        val path: String
)
