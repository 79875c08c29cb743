/*
 * Keeps the home page headline feed and its section caches in a local database in step with the
 * network feed. fetchHeadlines loads the config, builds the feed URL, downloads and dedupes
 * sections, and waits for paywall rules and a visit start time. It then prunes the database,
 * writes the new feed and records the update time; on any failure it falls back to the stored
 * headlines. Readers get headlines through observeHeadlines, which streams stored rows and fails
 * when there are none. Pruning runs in a fixed order: stale front sections, removed menu sections,
 * then expired article statuses.
 */
package uicomponents.homepage.repository

import io.reactivex.Observable
import io.reactivex.Single
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import uicomponents.common.event.GlobalEvent
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.repository.BaseNewsFeedRepository
import uicomponents.common.repository.BasePaywallRuleRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.core.repository.local.ArticleActivityDao
import uicomponents.core.repository.local.ArticleDao
import uicomponents.core.repository.local.ArticleStatusDao
import uicomponents.core.repository.local.NewsFeedDao
import uicomponents.core.repository.remote.Api
import uicomponents.core.utils.SharedPrefObjectPersister
import uicomponents.homepage.ads.HomepageAdManager
import uicomponents.model.AdUnit
import uicomponents.model.SectionAsset
import uicomponents.model.SectionAssetAndAssets
import uicomponents.model.ads.CustomNativeFeedAd
import uicomponents.model.ads.NewsFeedAd
import uicomponents.model.extensions.deepEquals
import uicomponents.model.flatten
import uicomponents.model.more.IASection
import uicomponents.model.more.Section
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.more.SubSection
import uicomponents.model.topstories.ResponseStatus
import unnamed.EventBus
import timber.log.Timber

/**
 * Shared preferences supply three keys here: expiry_period, active_feed_path and lastUpdated. The
 * first two are only read in this class; lastUpdated is written after each successful headline
 * fetch.
 */
class NewsFeedRepository(
    private val api: Api,
    private val newsFeedDao: NewsFeedDao,
    private val articleDao: ArticleDao,
    private val articleStatusDao: ArticleStatusDao,
    private val articleActivityDao: ArticleActivityDao,
    private val paywallRuleRepository: BasePaywallRuleRepository,
    private val sharedPrefObjectPersister: SharedPrefObjectPersister,
    private val configRepository: BaseConfigRepository,
    private val newsFeedDataProvider: SectionAssetRepository,
    private val flowBus: EventBus,
    private val adManager: HomepageAdManager,
    private val ioDispatcher: CoroutineDispatcher = Dispatchers.IO,
) : BaseNewsFeedRepository() {

    /**
     * Removes the status row and then the article. This is used only for expired articles, while
     * deleteAssetsForSection deletes articles without touching their status.
     */
    private fun deleteArticle(articleId: String) {
        articleStatusDao.deleteArticleStatus(articleId)
        articleDao.deleteArticle(articleId)
    }

    private fun deleteExpiredArticles(expiryTime: Long) {
        // The stored period is parsed with toLong, so it must hold whole milliseconds. When it is
        // unset, 30 days (2,592,000,000 ms) is used.
        val volatileExpiryPeriod = readExpiryPeriod()?.toLong()
            ?: TimeUnit.DAYS.toMillis(30)
        // Saved article ids are gathered first so that an expired article the user saved is kept
        // and only has its visited time reset.
        val savedArticleIds = articleActivityDao
            .getSavedArticlesListed()
            .map { mArticle -> mArticle.asset.id }

        articleStatusDao.getAllArticleStatus()
            .forEach { articleStatus ->
                //Edge case where expiryTime app was opened before is greater than readTime of a older article
                // mark it as unread
                val isArticleRead = expiryTime in 1..articleStatus.readTime
                val isArticleEligibleForDeletion =
                    (articleStatus.visitedTime + volatileExpiryPeriod) < System.currentTimeMillis()
                // This uses the readTime loaded before the reset below. A read time zeroed in this
                // same pass therefore does not make the article deletable until the next cleanup.
                val isArticleVisited = articleStatus.readTime == 0L
                //either update readStatus or delete from db
                if (!isArticleRead)
                    articleStatusDao.updateReadTime(articleStatus.articleId, 0L)
                if (isArticleEligibleForDeletion) {
                    // Eligible rows are deleted only when readTime was 0 and the article is not
                    // saved. Otherwise visitedTime is set to 0, which keeps 0 plus the period
                    // below the current time, so the row stays eligible on later passes.
                    if (isArticleVisited && !savedArticleIds.contains(articleStatus.articleId)) {
                        Timber.i("deleting expired article ${articleStatus.articleId}")
                        deleteArticle(articleStatus.articleId)
                    } else articleStatusDao.updateVisitedTime(articleStatus.articleId, 0L)
                }
            }
    }

    private fun cleanupStaleSectionAssets(validSectionAssets: List<SectionAsset>) {
        // Only rows with a null or empty sectionGroup are checked. Such a row survives if its key
        // appears in the new feed or equals the active feed path, ignoring case.
        newsFeedDao.getAllSectionAssets()
                .filter { it.sectionGroup.isNullOrEmpty() }
                .filter { localSectionAsset ->
                    val isNotInFeed =
                        validSectionAssets.none { feedSectionAsset -> feedSectionAsset.key == localSectionAsset.key }
                    isNotInFeed && !getActiveFeedPath().equals(localSectionAsset.key, ignoreCase = true)
                }
                .forEach { sectionAsset ->
                    Timber.i("deleting from database assets from front page section ${sectionAsset.key}")
                    newsFeedDao.deleteWithAssets(sectionAsset, sectionAsset.assets)
                }

        // Each feed section then loses any stored asset whose id is not in its fresh asset list.
        validSectionAssets.forEach { validSection ->
            deleteAssetsForSection(validSection)
        }
    }

    private fun cleanupRemovedSections(sections: List<Section>?) {
        // A null section list returns before anything is deleted. Otherwise menu section names
        // form the set that a row's sectionGroup must match for the row to be kept.
        val pathsInFeed = sections?.map { it.name }?.toSet() ?: return
        // Candidates are grouped rows whose normalized key is not contained in the active feed
        // path, which are not /savedArticles, and whose key has at most one non-blank segment.
        // Example: "/sport" has one segment and qualifies; "/sport/afl" has two and is skipped.
        newsFeedDao.getAllSectionAssets()            
            .filter { sectionAsset ->
                !sectionAsset.sectionGroup.isNullOrBlank() && 
                !getActiveFeedPath().contains(normalizePath(sectionAsset.key), ignoreCase = true) && 
                sectionAsset.key != "/savedArticles" && 
                sectionAsset.key.split("/").filter { it.isNotBlank() }.size <= 1 
            }
            .filter { sectionAsset ->
                !(sectionAsset.sectionGroup?.let { pathsInFeed.contains(it) } ?: false)
            }
            .forEach { asset ->
                Timber.i("deleting from database assets from section ${asset.key}, ${getActiveFeedPath()}")
                // deleteAssetsForSection then runs with the row's own asset list. Stored assets
                // under the same key that were missing from that list, and their articles, are
                // removed as well.
                newsFeedDao.deleteWithAssets(asset, asset.assets)
                deleteAssetsForSection(asset)
            }
    }

    private fun readExpiryPeriod(): String? {
        return sharedPrefObjectPersister.readString("expiry_period", null)
    }

    private fun observeHeadlines(): Observable<List<SectionAsset>> {
        // deepEquals compares the joined rows, so an unchanged write emits nothing. An empty
        // result throws inside map, which ends the stream with an error instead of emitting an
        // empty list.
        return newsFeedDao.loadHeadlinesWithAssets()
            .distinctUntilChanged { oldList, newList -> newList.deepEquals(oldList) }
            .map { sectionAssetAndAssetsList ->
                if (sectionAssetAndAssetsList.isEmpty()) {
                    Timber.w("persisted headlines has empty list")
                    throw IllegalStateException()
                }
                // Copies each joined asset list onto its SectionAsset, mutating and returning that
                // same object.
                sectionAssetAndAssetsList.map { s -> s.sectionAsset.apply { assets = s.assets } }
            }
            .toObservable()
    }

    /**
     * Example: "/News/Sport" becomes "newssport", so keys and paths compare without slashes or
     * case.
     */
    private fun normalizePath(path: String): String =
        path.replace("/", "").lowercase(Locale.ROOT)

    private fun cleanUpDatabase(
        feedAssets: List<SectionAsset>,
        sections: List<Section>?,
        updatedTime: Long
    ) {
        Timber.i("cleaning up database")
        // clean from db the sections already not part of the feed
        cleanupStaleSectionAssets(feedAssets)
        // clean sections that are not part of the updated feed
        cleanupRemovedSections(sections)
        // clean expired article from table
        deleteExpiredArticles(updatedTime)
    }

    /**
     * Stored assets under this key whose id is missing from sectionAsset.assets are deleted in one
     * batch, and then each matching article is deleted by id. The ids are gathered as a side
     * effect of the map step. When nothing matches, no delete call is made.
     */
    override fun deleteAssetsForSection(sectionAsset: SectionAsset) {
        val ids = mutableListOf<String>()
        val deletableAssets = newsFeedDao.findAssetsBySectionKey(sectionAsset.key)
            .filter { local ->
                sectionAsset.assets.none { remote -> remote.id == local.id }
            }
            .map {
                ids.add(it.id)
                it
            }

        if (deletableAssets.isNotEmpty()) {
            Timber.i("deleting ${deletableAssets.size} articles with section asset key ${sectionAsset.key}")
            newsFeedDao.deleteAssets(deletableAssets)
        }

        ids.forEach {
            articleDao.deleteArticle(it)
        }
    }

    override fun deleteSubSections(sectionGroup: String, subSections: List<SubSection>) {
        // Each subsection contributes its path, or its name when the path is null or blank,
        // normalized. Example: path "" with name "Sport" gives "sport". An empty subsection list
        // removes every stored section in the group.
        val allowedPaths = subSections
            .map { (it.path?.takeIf(String::isNotBlank) ?: it.name).let(::normalizePath) }
            .toSet()

        newsFeedDao.getAllSectionAssets()
            .filter { it.sectionGroup == sectionGroup }
            .filterNot { allowedPaths.contains(normalizePath(it.key)) }
            .forEach { newsFeedDao.deleteWithAssets(it, it.assets) }
    }

    /** Stores a section fetched from the network with its assets, where the section's cache reads it. */
    fun storeSectionAsset(sectionAsset: SectionAsset) = newsFeedDao.insertWithAssets(sectionAsset, sectionAsset.assets)

    override fun getSectionAssetByHeadlink(headlink: String): SectionAsset? =
        newsFeedDao.findSectionAssetByHeadLink(headlink)

    /**
     * Several rows may share a key; the first is returned, or null when none exists.
     */
    override fun getSectionAssetByKey(sectionKey: String): SectionAsset? =
        newsFeedDao.findSectionAssetsBySectionKey(sectionKey).firstOrNull()

    override fun createCustomNativeFeedAd(nuid: String): CustomNativeFeedAd =
        adManager.createCustomNativeFeedAd(nuid)

    override fun getHeadlines(): Observable<List<SectionAsset>> {
        return observeHeadlines()
    }

    override fun lastUpdatedTime(): Long {
        // Reads the millisecond timestamp saved at the end of a successful fetchHeadlines.
        return sharedPrefObjectPersister.readObject<Long>("lastUpdated")
    }

    override fun fetchHeadlines(): Single<List<SectionAsset>> {
        return configRepository.fetchConfig()
            .flatMap { config ->
                val homeFeed = config.data!!.mobileAppConfig.config.homePage.feed
                // Base and path are concatenated as they are, so any separator between them must
                // come from the config values.
                val url = homeFeed.base + homeFeed.path

                // Example for the dedupe below: two sections keyed "/sport" with orders 2 and 5
                // keep only the order-2 one, and equal orders keep both.
                api.getHeadlines(url)
                    .map { feed ->
                        feed.contentUnitGroups.flatten().toMutableList().also { headline ->
                            // drop duplicates of a section that already appears with a lower order
                            headline.removeAll { asset ->
                                headline.any { it.key == asset.key && asset.sectionOrder > it.sectionOrder }
                            }
                        }
                    }
                    .flatMap { homePageFeed ->
                        paywallRuleRepository.fetchPaywallRules()
                            .flatMap { paywallRules ->
                                paywallRuleRepository.observeRuleEvents().take(1).single(0L)
                                    .map { visitStartTime -> homePageFeed to visitStartTime }
                            }
                    }
                    .map { (homeAssets, visitStartTime) ->
                        val feedAssets = homeAssets.toList()
                        // visitStartTime is the first paywall rule event, or 0 when that stream
                        // completes empty. A value of 0 makes the cleanup reset every article's
                        // read time.
                        cleanUpDatabase(feedAssets, config.data!!.mobileAppConfig.config.menu.sections, visitStartTime)

                        homeAssets.map { sectionAsset ->
                            sectionAsset.assets.onEach { asset -> asset.sectionKey = sectionAsset.key }
                            SectionAssetAndAssets(sectionAsset, sectionAsset.assets)
                        }
                            .also { newsFeedDao.insertAllWithAssets(it) }
                            .also { publishFeedStatus(ResponseStatus(false, null)) }
                            .also { sharedPrefObjectPersister.saveObject("lastUpdated", System.currentTimeMillis()) }

                        feedAssets
                    }
            }
                    .onErrorResumeNext { error ->
                        Timber.e(error)
                        //retry observing on local changes in case of network exceptions
                        observeHeadlines().firstOrError()
                            .doOnSuccess {
                                // This runs only when stored headlines exist. If the database is
                                // empty, observeHeadlines fails and the caller receives that
                                // IllegalStateException instead of the original error.
                                publishFeedStatus(ResponseStatus(true, error))
                                lastUpdatedStatus()?.let {
                                    flowBus.post(GlobalEvent.RefreshResponseEvent(it, lastUpdatedTime()))
                                }
                            }
                    }
    }

    override fun fetchSectionFeed(
        sectionFeedInfo: SectionFeedInfo,
        section: IASection,
        dataProviderType: BaseDataProvider.DataProviderType,
        forceRefresh: Boolean
    ): Observable<DataResult<SectionAsset>> {
        // Both arguments are wrapped in one QueryParams, and type and forceRefresh are forwarded
        // unchanged.
        return newsFeedDataProvider.getData(SectionAssetRepository.QueryParams(sectionFeedInfo, section), dataProviderType, forceRefresh)

    }
    /**
     * Returns an empty string when the key is unset. The cleanup filters read it again for every
     * row they check.
     */
    fun getActiveFeedPath(): String {return sharedPrefObjectPersister.readString("active_feed_path")?:""}

    /**
     * observerScope is unused, and flowOn moves the Rx subscription onto ioDispatcher. The flow
     * fails on the same empty-database error as getHeadlines.
     */
    override fun headlinesFlow(observerScope: Any?): Flow<List<SectionAsset>> = getHeadlines().asFlow().flowOn(ioDispatcher)

    override fun createNewsFeedAd(
        adUnit: AdUnit?,
        feedList: List<SectionAsset>,
        sectionAsset: SectionAsset,
        targetLayout: String,
        nuid: String
    ): NewsFeedAd = adManager.createNewsFeedAd(adUnit, feedList, sectionAsset, targetLayout, nuid)

    /**
     * Suspends on ioDispatcher until fetchHeadlines succeeds or falls back, and rethrows its
     * error. observerScope is unused.
     */
    override suspend fun awaitHeadlines(observerScope: Any?): List<SectionAsset> = withContext(ioDispatcher) {
        fetchHeadlines().await()
    }
}
