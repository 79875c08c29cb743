/*
 * Gson-mapped wrapper that exposes a single chapter under the "myNews" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Chapters(
    @SerializedName("myNews") val myNews: Chapter
)
