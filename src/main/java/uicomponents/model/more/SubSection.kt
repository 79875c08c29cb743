/*
 * Gson model of a sub-section whose name, path and query fulfil IASection, plus a nullable url.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName

data class SubSection(
    @SerializedName("name")
    override val name: String,
    @SerializedName("path")
    override val path: String,
    @SerializedName("query")
    override val query: SectionQuery,
    @SerializedName("url")
    val url: String? = null
) : IASection
