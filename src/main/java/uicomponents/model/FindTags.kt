/*
 * Wraps the full tag details that Gson reads under the "tagDetails" key.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class FindTags(
    @SerializedName("tagDetails")
    val tagDetails: List<FullTag>
)
