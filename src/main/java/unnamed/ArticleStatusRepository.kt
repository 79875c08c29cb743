/*
 * Keeps each article's read and visited state in a local status table, loads articles through a
 * data provider, and decides from stored tags and categories whether an article is for subscribers
 * only. Reads flow through one in-memory subject. setReadTime writes the time and then pushes the
 * article id, which makes readStatusObservable re-query every status and makes observeReadStatus
 * emit true for that id. Visited state comes straight from the DAO's own stream. Most Rx methods
 * subscribe on the io scheduler, and the suspend and Flow methods wrap them with await and asFlow.
 */
package unnamed

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import org.joda.time.DateTime
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.repository.local.ArticleDao
import uicomponents.core.repository.local.ArticleStatusDao
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.model.article.Article
import uicomponents.model.article.ArticleStatus

/**
 * Paywall rule members are forwarded to paywallRuleDelegate through Kotlin interface delegation.
 */
class ArticleStatusRepository(
    private val articleStatusDao: ArticleStatusDao,
    private val articleDataProvider: BaseDataProvider<String, Article>,
    private val articleDao: ArticleDao,
    private val newsFeedDao: NewsFeedDao,
    paywallRuleDelegate: BasePaywallRuleRepository
) : ArticleRepository(), BasePaywallRuleRepository by paywallRuleDelegate {

    /**
     * The subject is hot and replays nothing, so a subscriber only sees ids pushed after it
     * subscribes; this is why the status streams seed themselves with stored state.
     */
    private val readEvents: PublishSubject<String> = PublishSubject.create()

    /**
     * Hiding the subject keeps callers from casting it back and pushing their own events.
     */
    private val readEventsObservable: Observable<String> = readEvents.hide()

    // Emits the stored statuses once on subscription and again after every read event.
    private val articleStatuses: Observable<List<ArticleStatus>> = observeReadEvents()
        .startWith("")
        .map { getListArticleStatus() }
        .subscribeOn(Schedulers.io())

    /**
     * Identical consecutive id lists from the DAO are dropped before conversion, and toSet removes
     * duplicate ids and any ordering.
     */
    private val visitedArticleIds: Observable<Set<String>> = articleStatusDao
        .getVisitedArticles()
        .distinctUntilChanged()
        .toObservable()
        .map { it.toSet() }

    /**
     * This runs synchronously on the calling thread; articleStatuses calls it through map on the
     * io scheduler.
     */
    private fun getListArticleStatus(): List<ArticleStatus> {
        return articleStatusDao.getAllArticleStatus()
    }

    private fun isSubscriberTagName(name: String?): Boolean {
        // The match is exact and case-sensitive, and a null name never matches.
        return name == "For subscribers"
    }

    /**
     * If the DAO lookup throws, the article counts as not subscriber-only.
     */
    private fun articleHasSubscriberTag(articleId: String): Observable<Boolean> {
        return Observable
            .fromCallable {
                hasSubTagInArticle(articleId)
            }
            .onErrorReturn { false }
            .subscribeOn(Schedulers.io())
    }

    /**
     * A missing article, tag set or secondary tag list yields false.
     */
    private fun hasSubTagInArticle(articleId: String) =
        articleDao.getArticle(articleId)?.tags?.secondary
            ?.any { isSubscriberTagName(it.name) } ?: false

    // A missing asset yields null, which makes fromCallable fail and ends up as false.
    private fun assetHasSubscriberTag(articleId: String): Observable<Boolean> {
        return Observable
            .fromCallable { hasSubAssetTag(articleId) }
            .flatMap { subscriberOnlyObservable(it) }
            .onErrorReturn { false }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Only an exact true gives true, so both null and false give just(false).
     */
    private fun subscriberOnlyObservable(isSubscriberOnlyArticle: Boolean?): ObservableSource<Boolean> {
        return when (isSubscriberOnlyArticle == true) {
            true -> Observable.just(true)
            false -> Observable.just(false)
        }
    }

    /**
     * Nothing runs until the Completable is subscribed. The time is written before the event is
     * pushed, so the status re-query that the event triggers already sees the new read time.
     */
    fun setReadTime(articleId: String): Completable {
        return Completable.fromCallable {
            val timeInMillis = System.currentTimeMillis()
            articleStatusDao.updateReadTime(articleId, timeInMillis)
            readEvents.onNext(articleId)
        }
            .subscribeOn(Schedulers.io())
    }

    // Reads the cached copy (remote if none) and refetches when it is older than the feed.
    fun getArticleFresh(
        articleId: String,
        feedLastModified: DateTime
    ): Observable<DataResult<Article>> {
        // The cache is tried first, and any cache error falls back to a remote-only fetch.
        return articleDataProvider.getData(articleId, BaseDataProvider.DataProviderType.CACHE_ONLY, true)
            .onErrorResumeNext { _: Throwable ->
                articleDataProvider.getData(articleId, BaseDataProvider.DataProviderType.REMOTE_ONLY, true)
            }
            .flatMap {
                // A non-Success result throws IllegalArgumentException, which ends the stream with
                // an error.
                require(it is DataResult.Success)
                // For example, a cached copy modified at 10:00 with a feed modified at 11:00 is
                // refetched, while a copy whose time equals the feed time is kept.
                if (it.data.dates.modified < feedLastModified) {
                    articleDataProvider.getData(articleId, BaseDataProvider.DataProviderType.REMOTE_OR_CACHE, true)
                } else {
                    Observable.just(it)
                }
            }
    }

    override fun getArticleData(
        articleId: String,
        dataProviderType: BaseDataProvider.DataProviderType,
        onlyNews: Boolean
    ): Observable<DataResult<Article>> {
        return articleDataProvider.getData(articleId, dataProviderType, onlyNews)
    }

    override fun readStatusObservable(): Observable<List<ArticleStatus>> {
        return articleStatuses
    }

    /**
     * The onlyNews argument is ignored, and the call suspends until the first result's asset type
     * is known.
     */
    override suspend fun fetchArticleStatus(articleId: String, onlyNews: Any?): String {
        return fetchArticleAssetType(articleId).await()
    }

    fun fetchArticleAssetType(articleId: String): Single<String> {
        // Only the first emission is used, and the Single fails if the source completes without
        // emitting.
        return getArticleData(articleId, BaseDataProvider.DataProviderType.CACHE_OR_REMOTE)
            .firstOrError()
            .map {
                // A non-Success result fails the Single with IllegalArgumentException.
                require(it is DataResult.Success)
                it.data.assetType
            }
            .subscribeOn(Schedulers.io())
    }

    override fun visitedArticlesObservable(): Observable<Set<String>> {
        return visitedArticleIds
    }

    /**
     * The new row is built from the id alone, so every other status field takes its constructor
     * default.
     */
    override fun insertArticleStatus(articleId: String): Completable {
        return Completable.fromCallable {
            val articleStatus = ArticleStatus(articleId)
            articleStatusDao.insertArticleStatus(articleStatus)
        }
            .subscribeOn(Schedulers.io())
    }

    // Emits the stored read state first, then true whenever this article is marked as read.
    override fun observeReadStatus(articleId: String): Observable<Boolean> {
        return Observable.create<Boolean> {
            // The stored row is read once per subscription, and a missing row or a read time of 0
            // gives false.
            val updatedTime = articleStatusDao.getArticleStatus(articleId)
            val isRead = (updatedTime?.readTime ?: 0L) > 0L
            // The value is skipped if the subscriber has already disposed.
            if (!it.isDisposed)
                it.onNext(isRead)
        }
            .mergeWith(observeReadEvents().filter { it == articleId }.map { true })
            .subscribeOn(Schedulers.io())
    }

    fun observeReadEvents(): Observable<String> {
        return readEventsObservable
    }

    suspend fun insertArticleStatusSuspend(articleId: String, extra: Any?) {
        insertArticleStatus(articleId).await()
    }

    /**
     * The article counts when its own categories include "Property" or when its id is among the
     * asset ids under the "/property" category path.
     */
    override fun observeArticleSubscriberOnly(articleId: String): Observable<Boolean> {
        return defferSubsArticle(articleId)
            .flatMap { getSubArticle(articleId, it) }
            .subscribeOn(Schedulers.io())
    }

    /**
     * Each source emits at most once, so combineLatest gives one result when both have emitted;
     * for example, asset false and article true gives true.
     */
    override fun isSubscriberOnlyArticle(articleId: String): Observable<Boolean> {
        val isArticleTagSubscriberOnly = articleHasSubscriberTag(articleId)

        val isAssetTagSubscriberOnly = assetHasSubscriberTag(articleId)

        return Observable.combineLatest(
            isAssetTagSubscriberOnly,
            isArticleTagSubscriberOnly
        ) { isAssetTagSubOnly, isArticleTagSubOnly ->
            isAssetTagSubOnly || isArticleTagSubOnly
        }
    }

    /**
     * If the category check already passed, the DAO is not queried.
     */
    private fun getSubArticle(articleId: String, isPropertyArticle: Boolean) =
        if (isPropertyArticle) Observable.just(true)
        else newsFeedDao.findAssetIdsByCategoryPath("/property")
            .map {
                it.contains(articleId)
            }

    /**
     * The category lookup is deferred until subscription instead of running when the method is
     * called.
     */
    private fun defferSubsArticle(articleId: String) = Observable.fromCallable {
        val isPropertyCategory = isPropertyCategoryArticle(articleId)
        isPropertyCategory
    }

    /**
     * Only an exact "Property" entry in categories matches, and a missing article gives false.
     */
    private fun isPropertyCategoryArticle(articleId: String) =
        articleDao.getArticle(articleId)?.categories?.contains("Property") ?: false

    /**
     * A missing asset or tag set returns null, not false.
     */
    private fun hasSubAssetTag(articleId: String) =
        newsFeedDao.findAssetByArticleId(articleId)?.tags?.secondaryTag
            ?.any { isSubscriberTagName(it.name) }

    override suspend fun setReadTimeSuspend(articleId: String, extra: Any?) {
        setReadTime(articleId).await()
    }

    override fun markArticleVisitedAsync(articleId: String): Completable {
        return Completable.fromCallable {
            // Only the visited time is updated, so read events are not emitted and read observers
            // are not notified. The status row is made on the first visit, so that a later read
            // time has a row to go to.
            if (articleStatusDao.getArticleStatus(articleId) == null) articleStatusDao.insertArticleStatus(ArticleStatus(articleId))
            val timeInMillis = System.currentTimeMillis()
            articleStatusDao.updateVisitedTime(articleId, timeInMillis)
        }
            .subscribeOn(Schedulers.io())
    }

    override suspend fun markArticleVisitedSuspend(articleId: String, extra: Any?) {
        markArticleVisitedAsync(articleId).await()
    }

    /**
     * The extra argument is ignored.
     */
    override fun observeVisitedFlow(extra: Any?): Flow<Set<String>> {
        return visitedArticlesObservable().asFlow()
    }

    override fun observeReadFlow(articleId: String, extra: Any?): Flow<Boolean> {
        return observeReadStatus(articleId).asFlow()
    }

    /**
     * The extra argument is ignored, and the Flow follows getArticleFresh's cache-then-refresh
     * logic.
     */
    override fun getArticleFlow(articleId: String, feedLastModified: DateTime, extra: Any?): Flow<DataResult<Article>> {
        return getArticleFresh(articleId, feedLastModified).asFlow()
    }

    companion object
}
