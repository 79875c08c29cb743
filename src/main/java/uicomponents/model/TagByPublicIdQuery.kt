/*
 * Top-level query result whose "tagByPublicId" key holds the tag lookup response.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagByPublicIdQuery(
    @SerializedName("tagByPublicId")
    val tagByPublicId: TagByPublicIdResponse
)
