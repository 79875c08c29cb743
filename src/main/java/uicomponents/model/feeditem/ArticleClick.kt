/*
 * Data holder describing one article click, including its feed position and an optional layout
 * name.
 */
package uicomponents.model.feeditem

import org.joda.time.DateTime

data class ArticleClick(
    val articleId: String,
    val sectionName: String,
    val url: String,
    val pageTitle: String,
    val headline: String?,
    val lastModified: DateTime,
    val position: Int,
    val layoutName: String? = null
)
