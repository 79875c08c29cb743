/*
 * Gson model of a section's query; a type of "ExternalContentQuery" makes IASection.isExternal
 * return true.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName

/**
 * sinceID is the only mutable field, so it can be changed after parsing.
 */
data class SectionQuery(@SerializedName("type")     val type: String,
                            @SerializedName("link")     val link: String?,
                            @SerializedName("assetsCount") val assetsCount: Int?,
                            @SerializedName("tagID") val tagId: String?,
                            @SerializedName("sinceID") var sinceID: String?,
                            @SerializedName("filter") val filter: String? = null)
