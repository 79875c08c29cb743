/*
 * Declares storage operations for per-article status records holding visited, read, recently read
 * and saved times, leaving each query to an implementation. The default upsert methods combine two
 * abstract calls: an update that returns how many rows it changed, then an insert of the whole
 * record only when that count is zero. The Rx Flowable reads also have coroutine Flow overloads
 * that adapt them.
 */
package uicomponents.core.repository.local

import io.reactivex.Flowable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.reactive.asFlow
import uicomponents.model.article.ArticleStatus

interface ArticleStatusDao {
    fun insertArticleStatus(articleStatus: ArticleStatus)

    fun updateVisitedTime(articleId: String, visitedTime: Long)

    fun updateReadTime(articleId: String, readTime: Long)

    /**
     * The returned count drives upsertRecentlyReadTime, where zero is taken to mean no stored row
     * matched articleId.
     */
    fun updateRecentlyReadTime(articleId: String, recentlyReadTime: Long?): Int

    /**
     * Performs upsert operation on a list of [ArticleStatus]s
     */
    fun upsertRecentlyReadTime(articleStatus: List<ArticleStatus>) {
        // An empty list does nothing; each element runs its own update-then-insert, in list order.
        articleStatus.forEach { status ->
            upsertRecentlyReadTime(status)
        }
    }

    fun upsertRecentlyReadTime(articleStatus: ArticleStatus) {
        // Example: if a row exists and the update returns 1, only recentlyReadTime changes and the
        // row's other fields stay as they are. If it returns 0, the full articleStatus is inserted
        // instead.
        val update = updateRecentlyReadTime(
            articleId = articleStatus.articleId,
            recentlyReadTime = articleStatus.recentlyReadTime
        )
        if (update == 0) {
            insertArticleStatus(articleStatus)
        }
    }

    fun getVisitedArticles(): Flowable<List<String>>

    // Flow variant of getVisitedArticles(); the unused parameter only keeps the overloads apart.
    fun getVisitedArticles(dummy: Any? = null): Flow<List<String>> = getVisitedArticles().asFlow()

    fun getReadArticles(): Flowable<List<String>>

    // Flow variant of getReadArticles(); the unused parameter only keeps the overloads apart.
    fun getReadArticles(dummy: Any? = null): Flow<List<String>> = getReadArticles().asFlow()

    fun getAllArticleStatus(): List<ArticleStatus>

    fun getArticleStatus(articleId: String): ArticleStatus?

    fun deleteAllArticleStatus()

    fun deleteArticleStatus(articleId: String)

    fun updateSavedTime(articleId: String, savedTime: Long?): Int

    fun updateSavedTimeIfNull(articleId: String, savedTime: Long?): Int

    fun clearAllSavedTime(): Int

    fun upsertSavedTime(articleStatusList: List<ArticleStatus>) {
        for (articleStatus in articleStatusList) {
            upsertSavedTime(articleStatus)
        }
    }

    fun upsertSavedTime(articleStatus: ArticleStatus) {
        // Same update-then-insert rule as upsertRecentlyReadTime, keyed on articleId. savedTime is
        // passed on even when it is null.
        val update = this.updateSavedTime(articleStatus.articleId, articleStatus.savedTime)
        if (update == 0) {
            this.insertArticleStatus(articleStatus)
        }
    }

    fun getSavedTime(articleId: String): Long
}
