/*
 * Gson model for one menu entry, with an icon name, a display name and a required navigation path,
 * plus an optional path and an optional SectionQuery.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.more.SectionQuery

/**
 * The null defaults for path and query apply only when Kotlin code builds the object; Gson fills
 * fields from JSON and leaves them null when their keys are absent.
 */
data class MobileConfigMenuItem(
    @SerializedName("iconName")
    val iconName: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("path")
    val path: String? = null,
    @SerializedName("query")
    val query: SectionQuery? = null,
    @SerializedName("navigationPath")
    val navigationPath: String
)
