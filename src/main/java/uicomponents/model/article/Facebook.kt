/*
 * Gson-mapped holder for an id, defaulting to an empty string.
 */
package uicomponents.model.article

import com.google.gson.annotations.SerializedName

data class Facebook(@SerializedName("id") val id: String = "")
