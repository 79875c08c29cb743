/*
 * Describes one tag as Gson reads it, where displayName is declared non-null and the other four
 * fields may be null.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class Tag(
    @SerializedName("context") val context: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("displayName") val displayName: String,
    @SerializedName("name") val name: String?,
    @SerializedName("publicId") val publicId: String?
)
