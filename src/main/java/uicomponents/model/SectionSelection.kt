/*
 * Gson maps the JSON keys "name" and "selected" onto a section's selection state.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class SectionSelection(
        @SerializedName("name")
        val name: String,
        @SerializedName("selected")
        val selected: Boolean
)
