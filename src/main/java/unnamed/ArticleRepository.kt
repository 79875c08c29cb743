/*
 * Declares the article operations that implementations must supply, most of them in both an RxJava
 * form (Observable or Completable) and a coroutine form (Flow or suspend). They cover fetching an
 * article from cache or remote, streaming read, visited and subscriber-only state, and recording a
 * visit or a read. The optional extra arguments default to null, and onlyNews defaults to true.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

/**
 * Articles and what the reader did with them: fetched (cache or remote), visited, read, and
 * whether they are for subscribers only.
 */
abstract class ArticleRepository : au.com.obvelix.pubapps.article.data.repository.ArticleRepository {
    /**
     * ArticleInteractor.getType skips Loading results and takes the first remaining one, so this
     * stream must emit a Success or an Error before it completes.
     */
    abstract fun getArticleData(
        articleId: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        onlyNews: Boolean = true
    ): Observable<DataResult<Article>>

    abstract fun getArticleFlow(articleId: String, feedLastModified: DateTime, extra: Any? = null): Flow<DataResult<Article>>

    /** The asset type of the article (for example "article" or "video"). */
    abstract suspend fun fetchArticleStatus(articleId: String, onlyNews: Any? = null): String

    abstract fun readStatusObservable(): Observable<List<ArticleStatus>>

    /**
     * The visited article ids come as a set, so a visit recorded twice appears once.
     */
    abstract fun visitedArticlesObservable(): Observable<Set<String>>

    abstract fun observeVisitedFlow(extra: Any? = null): Flow<Set<String>>

    abstract fun insertArticleStatus(articleId: String): Completable

    abstract fun observeReadStatus(articleId: String): Observable<Boolean>

    abstract fun observeReadFlow(articleId: String, extra: Any? = null): Flow<Boolean>

    abstract suspend fun setReadTimeSuspend(articleId: String, extra: Any? = null)

    abstract fun markArticleVisitedAsync(articleId: String): Completable

    abstract suspend fun markArticleVisitedSuspend(articleId: String, extra: Any? = null)

    abstract fun observeArticleSubscriberOnly(articleId: String): Observable<Boolean>

    abstract fun isSubscriberOnlyArticle(articleId: String): Observable<Boolean>
}
