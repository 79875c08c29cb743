/*
 * Gson model grouping an article's canonical URL, published URLs keyed by string, and external
 * URL, each marked @Embedded for Room.
 */
package uicomponents.model.article

import androidx.room.Embedded
import com.google.gson.annotations.SerializedName

data class ArticleUrls(
        @Embedded
        @SerializedName("canonical")
        val canonical: CanonicalUrl,
        @Embedded
        @SerializedName("published")
        val published: Map<String, BrandUrl>,
        @Embedded
        @SerializedName("external")
        val external: String)
