/*
 * Holds a post body as a nullable list of PostBlock entries.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostBody(
    @SerializedName("blocks")
    val blocks: List<PostBlock>?
)
