package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

/**
 * Holds one headline string under the JSON key headline, declared non-nullable.
 */
data class Headlines(
    @SerializedName("headline")
    val headline: String
)
