/*
 * Serializable record of an article's id, section, headlines and position, with lastModified
 * defaulting to creation time.
 */
package uicomponents.model.article

import java.io.Serializable
import org.joda.time.DateTime

data class ArticleInfo(
    val articleId: String,
    val sectionName: String,
    val headlines: String,
    val lastModified: DateTime = DateTime.now(),
    val position: Int
) : Serializable
