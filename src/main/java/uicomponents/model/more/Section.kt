/*
 * Gson model of one menu section with its query and nested subsections; isExternal comes from
 * IASection.
 */
package uicomponents.model.more

import com.google.gson.annotations.SerializedName

data class Section(
        @SerializedName("name")  override val name: String,
        @SerializedName("path")  override val path: String,
        @SerializedName("query") override val query: SectionQuery,
        @SerializedName("subSections") val subSections: List<SubSection>) : IASection
