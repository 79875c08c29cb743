/*
 * Maps a JSON object whose "authors" key holds a list of Author entries.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Participants(
    @SerializedName("authors")
    val authors: List<Author>
)
