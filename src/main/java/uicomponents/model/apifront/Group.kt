/*
 * Wraps one GroupContent under the JSON key content, declared non-nullable.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName

data class Group(
    @SerializedName("content")
    val content: GroupContent
)
