/*
 * Room entity holding one row of per-article reading state, keyed by articleId, with optional
 * saved and recently-read timestamps.
 */
package uicomponents.model.article

import androidx.room.Entity
import androidx.room.Ignore

@Entity(tableName = "article_status", primaryKeys = ["articleId"])
data class ArticleStatus(val articleId: String,
                         var visitedTime: Long,
                         var readTime: Long,
                         var shortlisted: Boolean,
                         var savedTime: Long? = null,
                         var recentlyReadTime: Long? = null) {

    /**
     * Room skips this constructor; it builds a blank status with zero times, not shortlisted.
     */
    @Ignore
    constructor(articleId: String = "") : this(articleId, 0, 0, false, null, null)
}
