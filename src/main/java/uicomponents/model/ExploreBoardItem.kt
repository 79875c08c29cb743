/*
 * One explore board section as Gson reads it, grouping menu elements under a title and a layout
 * string, with a premium display flag and its own board rules.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ExploreBoardItem(
    @SerializedName("title")
    val title: String,
    @SerializedName("elements")
    val elements: List<MobileConfigMenuItem>,
    @SerializedName("layout")
    val layout: String,
    @SerializedName("displayPremium")
    val displayPremium: Boolean,
    @SerializedName("rules")
    val rules: MobileAppExploreBoardRules
)
