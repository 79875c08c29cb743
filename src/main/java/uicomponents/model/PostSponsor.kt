/*
 * Gson-mapped sponsor whose logos reuse the image-renditions type; every field is nullable when
 * absent.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class PostSponsor(
        @SerializedName("logos") val logos: PostImageRenditions?,
        @SerializedName("name") val name: String?,
        @SerializedName("type") val type: String?,
        @SerializedName("url") val url: String?

)
