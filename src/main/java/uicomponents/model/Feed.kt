/*
 * Feed location given as a base and a path, both required strings.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Feed(
    @SerializedName("base")
    val base: String,
    @SerializedName("path")
    val path: String
) {
}
