/*
 * Holds an article's publish and modification times as nullable Joda DateTime values.
 */
package uicomponents.model

import com.google.gson.annotations.SerializedName
import org.joda.time.DateTime

data class ArticleDates(
    @SerializedName("published") val published: DateTime?,
    @SerializedName("modified") val modified: DateTime?,
    @SerializedName("firstPublished") val firstPublished: DateTime?,
    @SerializedName("lastPostPublished") val lastPostPublished: DateTime? = null
)
