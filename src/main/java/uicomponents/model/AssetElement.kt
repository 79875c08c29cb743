/*
 * Gson model for one asset element in an API response, built from the apifront types for ads,
 * category, dates, headlines, images, overview, tags and urls, plus byline and extension data. Its
 * equals and hashCode both cover all fourteen constructor properties in declaration order, so two
 * elements agree on equality and hash only when every property agrees.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import uicomponents.model.apifront.Ads
import uicomponents.model.apifront.Category
import uicomponents.model.apifront.Dates
import uicomponents.model.apifront.Headlines
import uicomponents.model.apifront.Images
import uicomponents.model.apifront.Overview
import uicomponents.model.apifront.Tags
import uicomponents.model.apifront.Urls

data class AssetElement(
    @SerializedName("ads")
    val ads: Ads?,
    @SerializedName("byline")
    val byline: List<ByLine>?,
    @SerializedName("category")
    val category: Category,
    @SerializedName("dates")
    val dates: Dates,
    @SerializedName("headlines")
    val headlines: Headlines,
    @SerializedName("id")
    val id: String,
    @SerializedName("images")
    val images: Images?,
    @SerializedName("overview")
    val overview: Overview,
    @SerializedName("publicId")
    val publicId: String,
    @SerializedName("tags")
    val tags: Tags,
    @SerializedName("type")
    val type: String,
    @SerializedName("urls")
    val urls: Urls,
    @SerializedName("extensions")
    val extensions: Extensions?,
    @SerializedName("subType")
    val subType: String?
) {
    /**
     * Two elements are equal only if every property matches; the byline lists compare element by
     * element through List equality, and two null optionals count as matching.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AssetElement) return false

        if (ads != other.ads) return false
        if (byline != other.byline) return false
        if (category != other.category) return false
        if (dates != other.dates) return false
        if (headlines != other.headlines) return false
        if (id != other.id) return false
        if (images != other.images) return false
        if (overview != other.overview) return false
        if (publicId != other.publicId) return false
        if (tags != other.tags) return false
        if (type != other.type) return false
        if (urls != other.urls) return false
        if (extensions != other.extensions) return false
        if (subType != other.subType) return false

        return true
    }

    /**
     * Starts from the ads hash and folds in each later property as result = 31 * result + hash,
     * with null optionals adding 0 and Int overflow wrapping. For example, with ads and byline
     * both null, result is still 0 when category is reached, so after that step it equals
     * category's hash.
     */
    override fun hashCode(): Int {
        var result = ads?.hashCode() ?: 0
        result = 31 * result + (byline?.hashCode() ?: 0)
        result = 31 * result + category.hashCode()
        result = 31 * result + dates.hashCode()
        result = 31 * result + headlines.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + (images?.hashCode() ?: 0)
        result = 31 * result + overview.hashCode()
        result = 31 * result + publicId.hashCode()
        result = 31 * result + tags.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + urls.hashCode()
        result = 31 * result + (extensions?.hashCode() ?: 0)
        result = 31 * result + (subType?.hashCode() ?: 0)
        return result
    }
}
