/*
 * Gson-mapped named section that lists its subsections as Key values.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Section(@SerializedName("name") val name: String, @SerializedName("subSections") val subSections: List<Key>)
