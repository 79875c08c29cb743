/*
 * Payload whose "findTags" JSON key carries the FindTags search result.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class TagsPayload(
    @SerializedName("findTags")
    val findTags: FindTags
)
