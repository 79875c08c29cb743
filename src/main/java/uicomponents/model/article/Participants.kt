/*
 * Gson-mapped author list; it may be null when the JSON has none.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Participants(
    @SerializedName("authors") val authors: List<Author>?
)
