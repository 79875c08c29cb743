/*
 * Gson-mapped description of one content asset. It nests category, dates, headlines, state and URL
 * objects, and adds optional ads, bylines, images, overview, tags and extensions. Its id, publicId
 * and type are plain strings.
 */
package uicomponents.model.apifront

import com.google.gson.annotations.SerializedName
import uicomponents.model.Extensions

/**
 * Nullable types mark keys that may be absent. Gson fills fields by reflection, so a missing key
 * can still leave a non-null property such as id null.
 */
data class AssetElement(
    @SerializedName("ads")
    val ads: Ads?,

    @SerializedName("byline")
    val byline: List<Byline>?,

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
    val overview: Overview?,

    @SerializedName("state")
    val state: State,

    @SerializedName("publicId")
    val publicId: String,

    @SerializedName("subType")
    val subType: String?,

    @SerializedName("tags")
    val tags: Tags?,

    @SerializedName("type")
    val type: String,

    @SerializedName("urls")
    val urls: Urls,

    @SerializedName("extensions")
    val extensions: Extensions?
)
