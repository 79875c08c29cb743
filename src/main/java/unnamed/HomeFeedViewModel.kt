/*
 * Builds the home page feed and exposes it, with click, refresh and analytics events, to
 * subclasses and observers. Headlines, app config rules and the nuid are combined, and buildFeed
 * renders each section asset through the template engine and the subclass hooks. It then splices
 * in content insertions, then boards, then iframes. loadFeed subscribes on the IO scheduler and
 * pushes each feed into a behavior subject, and results runs onSectionsLoaded before observers see
 * it. Subclasses supply pageName and the item builders, and push events into the protected
 * subjects behind the read-only streams.
 */
package unnamed

import io.github.wax911.library.model.body.GraphContainer
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import androidx.lifecycle.viewModelScope
import com.calbevel.ink.metro.base.viewmodel.BaseViewModel
import uicomponents.homepage.repository.NewsFeedRepository
import io.reactivex.functions.Function3
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uicomponents.common.base.AbstractAnalytics
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.model.AdUnit
import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.Payload
import uicomponents.model.SectionAsset
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel

abstract class HomeFeedViewModel(
    private val sectionFilter: SectionFilter,
    val templateEngine: TemplateEngine,
    val configRepository: BaseConfigRepository,
    val deviceInfo: DeviceInfo,
    private val adPolicy: HomepageAdsPolicy,
    val newsFeedRepository: NewsFeedRepository,
    nuidRepository: NuidRepository,
    analytics: Analytics,
    featureFlagManager: FeatureFlagManager,
    metroErrorUtil: MetroErrorUtil
) : BaseViewModel(analytics, metroErrorUtil) {

    /**
     * Holds at most the one feed subscription, because loadFeed clears it before adding a new one;
     * onCleared clears it too.
     */
    private val feedDisposables = CompositeDisposable()
    /**
     * Starts with an empty set, so a new subscriber to refreshes gets a value at once.
     */
    protected val refreshSubject = BehaviorSubject.createDefault<Set<String>>(emptySet())
    val refreshes: io.reactivex.Observable<Set<String>> = refreshSubject.hide()
    /**
     * Publish subjects replay nothing, so observers only see clicks sent after they subscribe.
     */
    protected val contentEvents = PublishSubject.create<ArticleClick>()
    val contentEventStream: Observable<ArticleClick> = contentEvents.hide()
    protected val adEvents = PublishSubject.create<ArticleClick>()
    val adEventStream: Observable<ArticleClick> = adEvents.hide()
    protected val bannerEvents = PublishSubject.create<ArticleClick>()
    val bannerEventStream: Observable<ArticleClick> = bannerEvents.hide()
    protected val trackingEvents = PublishSubject.create<ArticleClick>()
    val trackingEventStream: io.reactivex.Observable<ArticleClick> = trackingEvents.hide()
    private val mergedEvents = Observable.merge(contentEventStream, adEventStream)

    /**
     * Has no default, so its value stays null until the first feed arrives; loadFeed relies on
     * this. The second element is the refresh state: null from loadFeed, or whatever
     * onAutoRefreshed is given.
     */
    protected val resultsSubject = BehaviorSubject.create<Pair<List<FeedItem>, Any?>>()

    // Every emitted feed is handed to onSectionsLoaded before subscribers see it.
    val results: Observable<Pair<List<FeedItem>, Any?>> =
        resultsSubject.doOnNext { onSectionsLoaded(it.first) }.hide()

    private val feedBuilder: Function3<List<SectionAsset>, GraphContainer<Payload>, String, List<FeedItem>> =
        Function3 { sectionAssets, appConfig, nuid -> buildFeed(sectionAssets, appConfig, nuid) }

    /**
     * combineLatest emits only once all three sources have emitted, then rebuilds the whole feed
     * whenever any of them emits again. Nothing is fetched until loadFeed subscribes.
     */
    protected val feedSource: Observable<List<FeedItem>> = Observable.combineLatest(
        newsFeedRepository.fetchHeadlines().toObservable(),
        configRepository.fetchRules().toObservable(),
        nuidRepository.getAdcDetails().map { it.nuid },
        feedBuilder
    )

    /**
     * insertIframes drops every iframe whose key is not in this set.
     */
    private val supportedIframeKeys = setOf("olympicsMedalsPreview", "election")

    fun trackPageView(isIndexPage: Boolean = false) {
        // The page type map is always built for "index"; isIndexPage is only passed through to
        // sendView.
        analytics.sendView(pageName, HashMap<Analytics.PageDimension, Any?>(AbstractAnalytics.createPageTypeMap("index")), isIndexPage)
    }

    fun trackAutoRefresh() {
        analytics.sendEvent("pageview", "autorefresh", pageName)
    }

    fun trackManualRefresh() {
        analytics.sendEvent("pageview", "manual", pageName)
    }

    protected abstract val pageName: String

    abstract fun onSectionsLoaded(sections: List<FeedItem>)

    fun trackClick(categoryName: String, label: String, sectionName: String, layoutName: String?) {
        viewModelScope.launch {
            // The asset lookup runs on the IO dispatcher, and the analytics calls run back on the
            // view model scope's dispatcher.
            val asset = withContext(Dispatchers.IO) {
                newsFeedRepository.getSectionAssetByKey(sectionName)
            }
            val enabled = asset?.config?.headingOptions?.enabled
            // The section heading wins unless disabled; otherwise fall back to the layout name.
            val heading: String? = if (asset?.config?.heading != null && enabled != false) {
                asset?.config?.heading
            } else if (layoutName == null) {
                asset?.config?.displayConfiguration?.layout?.name
            } else {
                layoutName
            }
            analytics.sendEvent(categoryName, "click", label, property = heading ?: "")
            templateEngine.getFallbackHandler()?.invoke(heading ?: "")
        }
    }

    override fun onCleared() {
        super.onCleared()
        feedDisposables.clear()
    }

    /**
     * An auto refresh hands the rebuilt feed on with the refresh state that started it.
     */
    protected fun onAutoRefreshed(feed: List<FeedItem>, refreshState: Any?) {
        resultsSubject.onNext(feed to refreshState)
    }

    fun loadFeed() {
        val last = resultsSubject.value
        val existing = last?.first
        // A feed that is already loaded is not fetched again.
        if (existing != null && existing.isNotEmpty()) return
        // Disposes any earlier subscription, for example one that produced an empty feed, before
        // starting again.
        feedDisposables.clear()
        // An error ends the combined stream and is only reported, so results gets nothing new
        // until loadFeed runs again.
        val disposable = feedSource.subscribeOn(Schedulers.io()).subscribe(
            { resultsSubject.onNext(it to null) },
            { ErrorReporting.ErrorReporter.report(it) }
        )
        feedDisposables.add(disposable)
    }

    private fun buildFeed(sectionAssets: List<SectionAsset>, appConfig: GraphContainer<Payload>, nuid: String): List<FeedItem> {
        // If data is null, the !! throws inside the combiner, which RxJava turns into the error
        // branch of loadFeed.
        val homePage = appConfig.data!!.mobileAppConfig.config.homePage
        val iframes = appConfig.data!!.mobileAppConfig.config.customComponent?.iframes
        val units = homePage.contentUnitGroups.flatMap { it.contentUnits }
        val assets = sectionFilter.buildAssetList(units, sectionAssets, adPolicy.shouldShowAds())
        // Running index. Each section is given the sum of the counts that earlier sections
        // returned, so if the first returns 3, the second starts at 3.
        var offset = 0
        val sectionItems = assets.map { asset ->
            val rendered = templateEngine.createSection(units, homePage.layoutMappings, asset)
            val layout = rendered.first
            // The second element of the rendered pair is cast to an array of ContentUnitItem and
            // copied into a mutable list, or stays null.
            val unitItems = (rendered.second as Array<ContentUnitItem>?)?.toMutableList()
            val config = asset.config
            val headingEnabled = config?.headingOptions?.enabled
            // The heading is blanked only when it is explicitly disabled; a null flag keeps it.
            val headingText = if (headingEnabled == false) "" else config?.heading ?: ""
            // A headline unit is never used for an asset keyed "takeover", in any letter case.
            val headlineUnit = templateEngine.renderContentGroup(homePage.contentUnitGroups, asset.key, headingText)?.let { unit ->
                if (asset.key.equals("takeover", ignoreCase = true)) null else unit
            }
            val items = buildSectionItems(
                offset, asset, headingText, layout,
                unitItems,
                headlineUnit,
                homePage.adUnit,
                iframes,
                nuid
            )
            // The offset advances by the count the hook returns, not by the size of its list.
            offset += items.second
            items.first
        }.flatten()

        val contentInsertions = homePage.contentInsertion ?: emptyList()
        val boards = appConfig.data!!.mobileAppConfig.config.boards?.items
        val iframeComponents = appConfig.data!!.mobileAppConfig.config.customComponent?.iframes
        var feed: List<FeedItem> = sectionItems
        // Each later step finds its anchors in the list the earlier steps produced.
        if (contentInsertions.isNotEmpty()) {
            feed = insertContentInsertions(feed, contentInsertions, nuid)
        }
        if (!boards.isNullOrEmpty()) {
            feed = insertBoards(feed, boards)
        }
        return if (iframeComponents != null && iframeComponents.isNotEmpty()) {
            insertIframes(feed, iframeComponents)
        } else {
            feed
        }
    }

    private fun insertBoards(feed: List<FeedItem>, boards: List<BoardItem>): List<FeedItem> {
        var result: List<FeedItem> = feed.toMutableList()
        for (board in boards) {
            val boardFeedItems = buildBoardItems(board)
            // The anchor is looked up in the original feed, so boards never anchor to items added
            // earlier; its position is taken from the current result, so boards already added
            // are accounted for.
            val anchor = feed.findLast { (it as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == board.rules.after }
            // Boards with no matching section are skipped. With [A, B], board 1 after A gives [A,
            // b1, B]. A second board after A then gives [A, b2, b1, B], because each one goes
            // right after the anchor.
            if (anchor != null) {
                val idx = result.lastIndexOf(anchor)
                result = result.toMutableList()
                result.addAll(idx + 1, boardFeedItems)
            }
        }
        return result
    }

    private fun insertContentInsertions(feed: List<FeedItem>, insertions: List<ContentInsertionItem>, nuid: String): List<FeedItem> {
        var result: List<FeedItem> = feed.toMutableList()
        for (insertion in insertions) {
            val insertFeedItems = buildContentInsertions(insertion, nuid, deviceInfo)
            // Only the first "before" rule is read, and an empty rule list throws. The item goes
            // before the first matching section, so [A, B] with two insertions before B becomes
            // [A, i1, i2, B].
            val anchor = feed.find { (it as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == insertion.rules.before[0].name }
            if (anchor != null) {
                val idx = result.indexOf(anchor)
                result = result.toMutableList()
                // The position is taken from the current result, so items from earlier insertions
                // are already accounted for, whatever their position or count.
                result.addAll(idx, insertFeedItems)
            }
        }
        return result
    }

    private fun insertIframes(feed: List<FeedItem>, iframes: List<MobileAppCustomComponentIframe>): List<FeedItem> {
        var result: List<FeedItem> = feed.toMutableList()
        val filteredIframes = iframes.filter { it.iframeKey in supportedIframeKeys }
        if (filteredIframes.isNotEmpty()) {
            for (iframe in filteredIframes) {
                // Items are built for every supported iframe but inserted only when it is enabled.
                val iframeFeedItems = buildIframeItems(iframe)
                if (iframe.isEnabled) {
                    val anchor = feed.findLast { (it as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == iframe.layoutKey }
                    // An iframe with no matching section goes to the top. Two such iframes end up
                    // in reverse order, since each is inserted at index 0.
                    val idx = if (anchor != null) result.lastIndexOf(anchor) + 1 else 0
                    result = result.toMutableList()
                    result.addAll(idx, iframeFeedItems)
                }
            }
        }
        return result
    }

    abstract fun buildBoardItems(board: BoardItem): List<FeedItem>

    abstract fun buildContentInsertions(insertion: ContentInsertionItem, nuid: String, deviceInfo: DeviceInfo): List<FeedItem>

    abstract fun buildIframeItems(iframe: MobileAppCustomComponentIframe): List<FeedItem>

    /**
     * Returns the section's feed items and the count by which buildFeed advances the index for the
     * next section.
     */
    abstract fun buildSectionItems(
        index: Int,
        asset: SectionAsset,
        sectionHeading: String,
        sectionLayout: String,
        contentUnits: MutableList<ContentUnitItem>?,
        overrideUnit: ContentUnitItem?,
        adUnit: AdUnit?,
        iframes: List<MobileAppCustomComponentIframe>?,
        nuid: String
    ): Pair<List<FeedItem>, Int>
}
