/*
 * Holds an article's body, byline, placeholders keyed by string, headlines, intro and about text,
 * embedded into the article row.
 */
package uicomponents.model.article

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class ArticleAsset(
    @SerializedName("body")
    var body: String,
    @SerializedName("byline")
    var byline: String?,
    @SerializedName("bodyPlaceholders")
    var bodyPlaceholders: Map<String, Placeholder>?,
    @Embedded
    @SerializedName("headlines")
    var headlines: Headlines,
    @SerializedName("intro")
    var intro: String = "",
    @SerializedName("about")
    var about: String? = ""
){
    /**
     * Leaves byline and placeholders null; about keeps its "" default.
     */
    constructor(): this("", null, null, Headlines(),"")
}
