/*
 * Gson sponsor model whose single field is a non-null name.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Sponsor(
    @SerializedName("name")
    val name: String
)
