/*
 * Builds the home page news feed: it turns section assets, content insertions, boards and custom
 * iframe components into feed items, using the template engine to pick each item's tile and a
 * factory to build article item models. buildSectionItems pairs each asset with a content unit by
 * index and may put a section header at the front of both lists. It then groups the models by
 * stacked tile type, adds custom iframes to each group and wraps each group in a
 * StackedNewsFeedItemModel. Visited articles are pushed into refreshSubject from init, and header
 * clicks come out through visitedObservable. onSectionsLoaded picks tiles from the layout map
 * again when the template flag flips, and the auto-refresh methods pass reloaded feeds to
 * onAutoRefreshed.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import uicomponents.homepage.repository.NewsFeedRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import org.joda.time.DateTime
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
import uicomponents.model.AdUnit
import uicomponents.model.ArticleDates
import uicomponents.model.Asset
import uicomponents.model.AssetSummary
import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.DividerType
import uicomponents.model.Headline
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset
import uicomponents.model.Urls
import uicomponents.model.extensions.addToFirst
import uicomponents.model.extensions.appendIsMobileAppFlag
import uicomponents.model.feeditem.CustomComponentFeedItem
import uicomponents.model.feeditem.CustomNativeAdFeedItem
import uicomponents.model.feeditem.FeedItem
import uicomponents.model.feeditem.ItemInfo
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.QuickNavigationFeedItem
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.model.feeditem.CalbedexMeFeedItem
import uicomponents.model.feeditem.TodaysPaperFeedItem
import uicomponents.model.Link
import uicomponents.model.storifyme.CalbedexMeRemoteConfig
import uicomponents.model.utils.gson

class HomepageNewsFeedViewModel(
    val appInterface: BaseAppInterface,
    newsFeedRepository: NewsFeedRepository,
    sectionFilter: SectionFilter,
    deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter,
    configRepository: BaseConfigRepository,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    adPolicy: HomepageAdsPolicy,
    private val environment: Environment,
    analytics: Analytics,
    metroErrorUtil: MetroErrorUtil,
    templateEngine: TemplateEngine,
    private val autoRefreshManager: AutoRefreshManager,
    private val featureFlagManager: FeatureFlagManager,
    nuidRepository: NuidRepository,
    private val latestPostsRepository: BaseLatestPostsRepository,
) : HomeFeedViewModel(
    sectionFilter = sectionFilter,
    templateEngine = templateEngine,
    configRepository = configRepository,
    deviceInfo = deviceInfo,
    adPolicy = adPolicy,
    newsFeedRepository = newsFeedRepository,
    nuidRepository = nuidRepository,
    analytics = analytics,
    featureFlagManager = featureFlagManager,
    metroErrorUtil = metroErrorUtil,
) {

    /**
     * Parsed remote config cache, filled lazily by getCalbedexMeConfig; null means it has not been
     * parsed yet or parsing failed.
     */
    private var calbedexMeConfig: CalbedexMeRemoteConfig? = null

    override val pageName: String = "home"

    /**
     * Template flag value seen at construction or at the last flip handled in onSectionsLoaded;
     * compared there to detect a change.
     */
    private var lastFlagState = templateEngine.isEnabled()

    /**
     * Does work only when the flag differs from lastFlagState, and then only on the first model of
     * each stack; a model whose assetIndex is 0 is left alone. Asset index i takes layout entry i
     * - 1 from the map keyed by target layout and the new flag value. For example, assetIndex 3
     * takes layout[2] when the layout has at least three entries. A missing layout or an
     * out-of-range index keeps the old tile.
     */
    override fun onSectionsLoaded(storyList: List<FeedItem>) {
        // Re-assign tiles from the layout map when the template flag has changed
        val isTemplateEnabled = templateEngine.isEnabled()

        if (lastFlagState != isTemplateEnabled) {
            storyList.forEach { item ->
                if (item is StackedNewsFeedItemModel) {
                    item.firstFeedItem
                        .takeIf { (it.itemInfo as ItemInfo.HomepageItemInfo).assetIndex != 0 }
                        ?.apply {
                            val itemInfo = itemInfo as ItemInfo.HomepageItemInfo
                            (templateEngine.getLayoutMap()[itemInfo.targetLayout to isTemplateEnabled] as Array<ContentUnitItem>?)
                                ?.also { layout ->
                                    (itemInfo.assetIndex - 1)
                                        .takeIf { index -> index < layout.size }
                                        ?.let { tile = layout[itemInfo.assetIndex - 1] }
                                }
                        }
                }
            }
            // Set only after every stack has been handled, so a later call with the same flag
            // value does nothing.
            lastFlagState = isTemplateEnabled
        }
    }

    /**
     * Passed to every item model as its header click subject; visitedObservable exposes it without
     * letting callers emit into it.
     */
    private val visitedSubject = PublishSubject.create<Link>()
    val visitedObservable: Observable<Link> = visitedSubject.hide()

    /**
     * Read again from autoRefreshManager on each access instead of being stored.
     */
    val autoRefreshObservable
        get() = autoRefreshManager.refreshEvents

    init {
        // Each emission is reduced to a set of article ids, so duplicate ids collapse, and pushed
        // to refreshSubject; the work runs on the IO scheduler and the subscription is held in
        // disposables.
        appInterface.getVisitedArticles()
            .subscribeOn(Schedulers.io())
            .doOnNext { visitedArticles ->
                refreshSubject.onNext(visitedArticles.map { it.articleId }.toSet())
            }
            .subscribe().also(disposables::add)
    }

    fun startAutoRefresh(
        refreshStrategy: AutoRefreshManager.RefreshState? = null
    ) {
        // Each call launches its own collector in viewModelScope, which ends when that scope is
        // cancelled; the strategy given here is passed unchanged with every reloaded feed.
        viewModelScope.launch {
            // Reloads the feed on the IO dispatcher; errors are ignored
            feedSource.asFlow().flowOn(Dispatchers.IO).catch {
            }.collect { feed ->
                onAutoRefreshed(feed, refreshStrategy)
            }
        }
    }

    /**
     * Waits for the flag manager's default values inside viewModelScope; the result is discarded,
     * so callers cannot tell when the wait finishes.
     */
    fun refreshFeatureFlags() {
        viewModelScope.launch {
            featureFlagManager.awaitDefaultValue()
        }
    }

    /**
     * Delegates straight to autoRefreshManager.refresh() and returns its result.
     */
    fun stopAutoRefresh() = autoRefreshManager.refresh()

    /**
     * Requires builtAssets to be non-empty, since the header asset is a copy of its first entry
     * with only the type and section key changed. Both lists gain one entry at the front, so asset
     * i still pairs with content unit i. contentUnitTypes is the caller's list and stays changed
     * after return.
     */
    private fun addSectionHeader(
        item: ContentUnitItem,
        sectionKey: String,
        builtAssets: MutableList<Asset>,
        contentUnitTypes: MutableList<ContentUnitItem>
    ) {
        builtAssets.addToFirst(
            builtAssets.first().copy(assetType = "section_header", sectionKey = sectionKey)
        )
        contentUnitTypes.addToFirst(item)
    }


    /**
     * These three values read the first placement of the cached config and fall back to 0 when the
     * config, the placement or its cell is missing.
     */
    private val calbedexMeHeight: Int
        get() {
            val calbedexMeConfig = getCalbedexMeConfig() ?: return 0
            return calbedexMeConfig.placements.firstOrNull()?.cell?.height ?: 0
        }

    private val calbedexMeWidth: Int
        get() {
            val calbedexMeConfig = getCalbedexMeConfig() ?: return 0
            return calbedexMeConfig.placements.firstOrNull()?.cell?.width ?: 0
        }

    private val calbedexMeWidgetId: Long
        get() {
            val calbedexMeConfig = getCalbedexMeConfig() ?: return 0
            return calbedexMeConfig.placements.firstOrNull()?.widgetId ?: 0
        }

    /**
     * Stacked tiles share one group per tile type, and other models are keyed by their id. groupBy
     * keeps keys in first-seen order. Example: A (stacked, type X), B (not stacked, id b) and C
     * (stacked, type X) give [[A, C], [B]].
     */
    private fun groupByTileType(items: List<NewsFeedItemModel>): List<List<NewsFeedItemModel>> {
        val grouped = items.groupBy { model ->
            if (model.tile?.isStacked == true) {
                model.tile!!.tileType
            } else {
                model.id
            }
        }
        return grouped.values.toList()
    }

    /**
     * Always returns a new list, never the input list. Any exception, including the one from
     * items.first() when items is empty, is swallowed, and the list is returned as built so far.
     */
    fun insertCustomIframes(
        items: List<NewsFeedItemModel>,
        customComponents: List<MobileAppCustomComponentIframe>?
    ): List<NewsFeedItemModel> {
        val newItems = items.toMutableList()
        if (customComponents != null) {
            try {
                // For an enabled domainDreamHome component whose layout key matches the section
                // name of the first item, a model is built from a placeholder url asset that
                // points at the component's external url. It gets index and position -1 and is
                // added after the group's items.
                customComponents.forEach { component ->
                    if (component.iframeKey == "domainDreamHome" &&
                        component.layoutKey == items.first().sectionName &&
                        component.isEnabled
                    ) {
                        newsFeedItemModelFactory.itemModelFrom(
                            asset = Asset(
                                id = "",
                                assetType = "url",
                                category = null,
                                dates = ArticleDates(DateTime(), DateTime(), DateTime()),
                                asset = AssetSummary("", Headline(""), ""),
                                tags = null,
                                featuredImages = null,
                                label = null,
                                sponsor = null,
                                urls = Urls(
                                    canonical = null,
                                    external = component.url,
                                    published = null
                                ),
                                participants = null,
                                sectionKey = ""
                            ),

                            targetLayout = "iframe",
                            assetIndex = -1,
                            contentUnitItem = ContentUnitItem(
                                StoryTileType.DOMAIN_SMALL_TILES, 1f, DividerType.NONE, isStacked = false
                            ),
                            heading = "",
                            hasExternalIcon = false,
                            sectionName = component.name,
                            visitedArticles = refreshes,
                            deviceInfo = deviceInfo,
                            imageUrlFormatter = imageUrlFormatter,
                            imageArticleClickSubject = bannerEvents,
                            headlineArticleClickSubject = trackingEvents,
                            internalArticleClickSubject = contentEvents,
                            externalArticleClickSubject = adEvents,
                            headerClickSubject = visitedSubject,
                            link = null,
                            headingLink = null,
                            fullHeadingLink = null,
                            position = -1,
                            environment = environment,
                            newsFeedAd = null,
                            regexForceExternal = configRepository.getSkuList(),
                            customComponent = component
                        ).also {
                            newItems.add(it)
                        }
                    }
                    // Runs once per component, so every FOUR_LEAD_LARGE_STACKED item takes its
                    // Olympics flag from the first olympicsMedalsPreview component, even for
                    // components that added nothing; repeated runs give the same result.
                    newItems.forEach { item ->
                        if ((item.tile as? ContentUnitItem)?.storyTileType == StoryTileType.FOUR_LEAD_LARGE_STACKED) {
                            customComponents.firstOrNull { it.iframeKey == "olympicsMedalsPreview" }
                                ?.also { olympicsComponent ->
                                    item.isOlympicsIframeEnabled = olympicsComponent.isEnabled
                                }
                        }
                    }
                }
            } catch (_: Exception) {
            }
        }

        return newItems
    }

    /**
     * Asks for up to three posts and waits only for the first emission. A non-success result, a
     * stream that ends without emitting, or any thrown error gives an empty list, and thrown
     * errors are also logged.
     */
    suspend fun fetchLatestPosts(sectionName: String): List<Asset> {
        return try {
            val result = latestPostsRepository.fetchLatestPosts(
                publicId = sectionName,
                first = 3
            ).firstOrError().await()

            when (result) {
                is DataResult.Success -> result.data.assets
                else -> emptyList()
            }
        } catch (e: Throwable) {
            ErrorReporting.ErrorReporter.logException(e, "Failed to fetch latest posts")
            emptyList()
        }
    }

    /**
     * The item kind is chosen by insertion name. Unknown names, or a null render, give an empty
     * list, and each rendered content unit becomes one item with an empty id.
     */
    override fun buildContentInsertions(
        contentInsertion: ContentInsertionItem,
        nuid: String,
        deviceInfo: DeviceInfo,
    ): List<FeedItem> {
        // For StorySet4SponsoredContent the repository is asked for a new native ad for each
        // rendered tile, so the tiles do not share one ad.
        return when (contentInsertion.name) {
            "TodaysPaperLaunchPad" -> templateEngine.renderContentInsertion(contentInsertion)
                ?.map { contentUnitItem ->
                    TodaysPaperFeedItem("", tile = contentUnitItem)
                }.orEmpty()

            "StorySet4SponsoredContent" -> templateEngine.renderContentInsertion(contentInsertion)
                ?.map { contentUnitItem ->
                    CustomNativeAdFeedItem(
                        "",
                        tile = contentUnitItem,
                        newsFeedCustomNativeAd = newsFeedRepository.createCustomNativeFeedAd(nuid)
                    )
                }.orEmpty()

            "StorySetCalbedexMe" -> if (featureFlagManager.isFeatureEnabled("android_storifyme_enabled"))
                // CalbedexMe items are built only when the feature flag is on. Each item reads its
                // widget id and size from the cached remote config.
                templateEngine.renderContentInsertion(contentInsertion)
                    ?.map {
                        // Each getter reads the cache again, so items get the configured sizes and
                        // widget id once a parse has succeeded, and 0 otherwise.
                        CalbedexMeFeedItem(
                            "",
                            tile = it,
                            widgetId = calbedexMeWidgetId,
                            height = calbedexMeHeight,
                            width = calbedexMeWidth
                        )
                    }.orEmpty()
            else emptyList()

            else -> emptyList()
        }
    }

    /**
     * One item per rendered tile; all of them use the component's iframeKey as id, so they share
     * it.
     */
    override fun buildIframeItems(componentItem: MobileAppCustomComponentIframe): List<FeedItem> =
        templateEngine.renderCustomComponent(componentItem)?.map { contentUnitItem ->
            CustomComponentFeedItem(
                id = componentItem.iframeKey,
                tile = contentUnitItem,
                name = componentItem.name,
                key = componentItem.iframeKey,
                layoutKey = componentItem.layoutKey,
                isEnabled = componentItem.isEnabled,
                url = componentItem.url,
                webViewUrl = componentItem.webViewUrl,
                breakPoints = componentItem.breakPoints
            )
        }.orEmpty()

    /**
     * Returns an empty list and 0 when contentUnitItems is null or the section has no assets. The
     * second value is the number of stacked groups, not the advanced position.
     */
    override fun buildSectionItems(
        position: Int,
        sectionAsset: SectionAsset,
        heading: String,
        targetLayout: String,
        contentUnitItems: MutableList<ContentUnitItem>?,
        contentUnitSectionHeaderItem: ContentUnitItem?,
        adUnit: AdUnit?,
        iframeComponents: List<MobileAppCustomComponentIframe>?,
        nuid: String
    ): Pair<List<FeedItem>, Int> {
        // Local copy that is advanced once per built model below, so models get consecutive
        // positions starting at the given one; the advanced value is not returned.
        var position = position

        // A non-empty headingLink is resolved against the web endpoint by java.net.URI rules, so
        // an absolute link stays as it is and a relative one is joined to the endpoint, and then
        // gets the mobile app flag. A missing or empty link gives an empty string.
        val headingUrl = sectionAsset.config?.let { sectionConfig ->
            sectionConfig.headingLink?.takeIf { it.isNotEmpty() }
                ?.let { link ->
                    return@let java.net.URI(environment.getWebEndpoint()).resolve(link).toString().appendIsMobileAppFlag()
                }
        } ?: ""

        // A sponsor in the config only turns on the external icon, and it does so for every model
        // of the section.
        val isSponsorEnabled = sectionAsset.config?.sponsor != null
        // headingLink is null when links is missing or empty.
        val headingLink = sectionAsset.config?.links?.firstOrNull()
        val feedItems = mutableListOf<FeedItem>()

        val assets = sectionAsset.assets.takeIf {
            contentUnitItems != null && it.isNotEmpty()
        }

        assets?.let {
            // Assets beyond the number of content units are dropped, and fewer assets just give
            // fewer models. Example: 5 assets and 3 content units keep 3 assets; with a header,
            // both lists grow to 4.
            val limit = requireNotNull(contentUnitItems).size
            val builtAssets = it.take(limit).toMutableList()

            // The header is skipped for ad keys or when no header content unit is given; otherwise
            // the caller's contentUnitItems list is changed.
            if (!AdKeyChecker.isAdKey(sectionAsset.key) && contentUnitSectionHeaderItem != null) {
                addSectionHeader(contentUnitSectionHeaderItem, sectionAsset.key, builtAssets, contentUnitItems)
            }

            // At most one ad is built per section, and the same instance goes to every model in
            // it.
            val newsFeedAd = adUnit?.let { unit ->
                newsFeedRepository.createNewsFeedAd(
                    adUnit = unit,
                    feedList = listOf(sectionAsset),
                    sectionAsset = sectionAsset,
                    targetLayout = targetLayout,
                    nuid = nuid
                )
            }

            // Section header and standard_ads entries pass null instead of their asset; the
            // content unit at the same index is still used.
            val itemModels = builtAssets.mapIndexed { index, asset ->
                val targetAsset = if (asset.assetType == "section_header" || asset.assetType == "standard_ads") {
                    null
                } else {
                    asset
                }

                newsFeedItemModelFactory.itemModelFrom(
                    asset = targetAsset,
                    targetLayout = targetLayout,
                    assetIndex = index,
                    contentUnitItem = requireNotNull(contentUnitItems)[index],
                    heading = heading,
                    hasExternalIcon = isSponsorEnabled,
                    sectionName = sectionAsset.key,
                    visitedArticles = refreshes,
                    deviceInfo = deviceInfo,
                    imageUrlFormatter = imageUrlFormatter,
                    imageArticleClickSubject = bannerEvents,
                    headlineArticleClickSubject = trackingEvents,
                    internalArticleClickSubject = contentEvents,
                    externalArticleClickSubject = adEvents,
                    headerClickSubject = visitedSubject,
                    link = headingLink,
                    headingLink = sectionAsset.config?.headingLink,
                    fullHeadingLink = headingUrl,
                    position = position++,
                    environment = environment,
                    newsFeedAd = newsFeedAd,
                    regexForceExternal = configRepository.getSkuList(),
                    customComponent = null,
                    contentUnitGroupName = sectionAsset.contentUnitGroupName
                )
            }

            // Iframes are inserted into each group separately, so a matching domainDreamHome
            // component adds one iframe model to every group whose first item is in its layout.
            groupByTileType(itemModels).takeIf { it.isNotEmpty() }?.forEach { group ->
                val updatedGroup = insertCustomIframes(group, iframeComponents)
                val stackedFeedItem = StackedNewsFeedItemModel(
                    newsFeeds = updatedGroup
                )
                feedItems.add(stackedFeedItem)
            }
        }

        return feedItems to feedItems.size
    }

    /**
     * Returns nothing unless the engine renders exactly one tile per board element. In that case
     * element i gets tile i, and its icon name serves as the id.
     */
    override fun buildBoardItems(board: BoardItem): List<FeedItem> {
        val rendered = templateEngine.renderBoard(board)

        if (rendered == null || rendered.size != board.elements.size) {
            return emptyList()
        }

        return board.elements.mapIndexed { index, element ->
            QuickNavigationFeedItem(
                id = element.iconName,
                tile = rendered[index],
                title = element.name,
                description = element.description,
                iconName = element.iconName,
                path = element.path
            )
        }
    }

    /**
     * Parses only while the cache is null. A failed parse leaves it null, so the next call reads
     * the flag and parses again. A successful parse is kept, and later changes to the flag value
     * are not read.
     */
    private fun getCalbedexMeConfig(): CalbedexMeRemoteConfig? {
        if (calbedexMeConfig == null) {
            val remoteVal = featureFlagManager.getFeatureValue("android_storifyme_configuration")
            calbedexMeConfig = try {
                gson.fromJson(remoteVal, CalbedexMeRemoteConfig::class.java)
            } catch (e: Exception) {
                null
            }
        }
        return calbedexMeConfig
    }

    /**
     * Only calls the base implementation; the visited-articles subscription from init is held in
     * disposables rather than handled here.
     */
    override fun onCleared() {
        super.onCleared()

    }
}
