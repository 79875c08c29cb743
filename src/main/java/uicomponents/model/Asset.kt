/*
 * Room entity and Gson model for one content asset as stored per section. JSON fields map onto
 * columns, nested objects are flattened into the same table through embedding, and equality is
 * narrowed to id, headline and dates.
 */
package uicomponents.model

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * Because the key pairs assetId with sectionKey, one asset id can be stored once for each section
 * it appears in.
 */
@Entity(tableName = "asset",
    // Specifying a composite primary key
    primaryKeys = ["assetId", "sectionKey"])
data class Asset(

    @SerializedName("id")
    @ColumnInfo(name = "assetId")
    var id: String,

    @SerializedName("assetType")
    val assetType: String,

    @SerializedName("category")
    @Embedded(prefix = "category_")
    val category: Category?,

    @SerializedName("dates")
    @Embedded
    val dates: ArticleDates?,

    @SerializedName("asset")
    @Embedded
    val asset: AssetSummary,

    @SerializedName("tags")
    @Embedded
    val tags: Tags?,

    @SerializedName("featuredImages")
    @Embedded
    val featuredImages: FeaturedImages?,

    @SerializedName("label")
    val label: String?,

    @SerializedName("sponsor")
    @Embedded
    val sponsor: Sponsor?,

    @SerializedName("urls")
    @Embedded
    val urls: Urls?,

    @SerializedName("participants")
    @Embedded
    val participants: Participants?,

    var sectionKey: String,

    @SerializedName("about")
    val sectionAbout: String? = null,

    @SerializedName("subType")
    val subType: String? = null

) {
    /**
     * Ignores sectionKey and most content, so copies of one asset stored under different sections
     * compare equal when id, headline and dates match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Asset
        if (id != other.id) return false
        if (asset.headline != other.asset.headline) return false
        if (dates != other.dates) return false
        return true
    }

    /**
     * Hashes only id and dates, a subset of what equals compares, so equal assets always share a
     * hash; a null dates adds 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (dates?.hashCode() ?: 0)
        return result
    }
}
