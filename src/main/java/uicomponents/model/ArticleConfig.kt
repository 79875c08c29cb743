/*
 * Bundles an article's ad unit and link settings from "adUnits" and "linkArticle".
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName

data class ArticleConfig(
    @SerializedName("adUnits") val adUnit: AdUnit,
    @SerializedName("linkArticle") val linkArticle: LinkConfig
)
