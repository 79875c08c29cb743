/*
 * Models one body block as nullable markup, type and placeholder list fields.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostBlock(
    @SerializedName("markup")
    val markup: String?,
    @SerializedName("type")
    val type: String?,
    @SerializedName("placeholders")
    val placeholders: List<PostPlaceholder>?
)
