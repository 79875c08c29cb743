/*
 * Models an article that Gson reads from JSON using the SerializedName keys and Room stores as one
 * row of the "article" table. Asset, dates and sponsor are embedded, so their fields become
 * columns of that same row.
 */
package uicomponents.model.article

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import com.google.gson.annotations.SerializedName

/**
 * The key column is articleId, which holds the id field filled from JSON "id".
 */
@Entity(tableName = "article", primaryKeys = ["articleId"])
data class Article(
    @ColumnInfo(name = "articleId")
    @SerializedName("id")
    var id: String,
    @SerializedName("assetType")
    var assetType: String,
    @Embedded
    @SerializedName("asset")
    var asset: ArticleAsset,
    @SerializedName("categories")
    var categories: List<String>,
    @Embedded
    @SerializedName("dates")
    var dates: Dates,
    @SerializedName("label")
    var label: String?,
    @SerializedName("sponsor")
    @Embedded
    var sponsor: Sponsor?,
    @SerializedName("tags")
    var tags: ArticleTags?,
    @SerializedName("urls")
    var urls: ArticleUrls?,
    @SerializedName("resources")
    var resources: List<Placeholder> = emptyList(),
    @SerializedName("participants")
    var participants: Participants? = null,
    @SerializedName("sources")
    var sources: List<Sources> = emptyList(),
    @SerializedName("subType")
    var subType: String? = null
){
    /**
     * Gives an empty article with blank strings, empty lists and default embedded objects; two
     * such articles share the same blank key.
     */
    constructor(): this("", "", ArticleAsset(), emptyList(), Dates(), null, null,null, null)
}

const val ARTICLE_STATUS_TABLE = "article_status"
/**
 * Matches the tableName given on Article.
 */
const val ARTICLE_TABLE = "article"
