/*
 * Room keeps only the primary tag, as columns prefixed "primary_", and ignores the secondary list,
 * which Gson still fills.
 */
package uicomponents.model.article

import androidx.room.Embedded
import androidx.room.Ignore
import com.google.gson.annotations.SerializedName

data class ArticleTags(@Embedded(prefix = "primary_")
                       @SerializedName("primary") val primary: ArticleTag,
                       @Ignore
                       @SerializedName("secondary")val secondary: List<ArticleTag>)
