/*
 * Result of a tag lookup, where the tag and the error are each nullable.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagByPublicIdResponse(
    @SerializedName("tag")
    val tag: MainTag?,
    @SerializedName("error")
    val error: Error?
)
