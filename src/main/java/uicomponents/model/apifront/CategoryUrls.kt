/*
 * Gson-mapped category URLs: an optional canonical location and an optional list of published
 * entries.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class CategoryUrls (
    @SerializedName("canonical")
    val canonical: Canonical?,

    @SerializedName("published")
    val published: List<Published>?
)
