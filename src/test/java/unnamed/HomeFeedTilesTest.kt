package unnamed

import com.calbevel.ink.metro.StartFlow.await
import io.reactivex.subjects.PublishSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import uicomponents.ContentAnswersServer
import uicomponents.DataLayer
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatterImpl
import uicomponents.model.DividerType
import uicomponents.model.Link
import uicomponents.model.SectionAsset
import uicomponents.model.feeditem.ArticleClick
import uicomponents.model.feeditem.NewsFeedItemModel
import uicomponents.model.feeditem.StackedNewsFeedItemModel
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.core.repository.NuidRepositoryImpl
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager

/**
 * The home feed as the stand-in serves it (the app config's content units, the feed's sections) through the
 * section filter, the template engine and the item model factory.
 */
@RunWith(RobolectricTestRunner::class)
class HomeFeedTilesTest {
    private val server = ContentAnswersServer()
    private val layer = DataLayer(server.baseUrl)
    private val homePage = layer.configRepository.fetchConfig().blockingGet().data!!.mobileAppConfig.config.homePage
    private val units = homePage.contentUnitGroups.flatMap { it.contentUnits }
    private val sections = layer.newsFeedRepository.fetchHeadlines().blockingGet()

    @After
    fun tearDown() {
        server.close()
        layer.database.close()
    }

    @Test
    fun feedSectionsBecomeTheTilesOfTheirStorySets() {
        val assets = SectionFilterImpl().buildAssetList(units, sections, true)
        // Content unit order, with the ad placeholder after the unit before it.
        assertEquals(listOf("top-stories", "/news", "standard_ads_1", "/sport", "/lifestyle", "/business", "/culture"), assets.map { it.key })

        val engine = ResourceTemplateEngine(layer.context.resources)
        val layouts = assets.map { engine.createSection(units, homePage.layoutMappings, it) }
        // Named by the content unit, by the layout mapping of the section's own layout, or by the ad unit.
        assertEquals(listOf("StorySet3RelatedLarge", "StorySet2RelatedSmall", "StorySet1AdsNone-Metro", "StorySet2UnrelatedSmall", "StorySet4GoodFoodMedium", "StorySet4LeadLargeStacked", "StorySet6DomainMedium"), layouts.map { it.first })
        @Suppress("UNCHECKED_CAST")
        val topTiles = layouts[0].second as Array<ContentUnitItem>
        assertEquals(
            listOf(StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE, StoryTileType.SIMPLE_WITHOUT_WOFF_STORY_TILE, StoryTileType.SIMPLE_WITHOUT_WOFF_STORY_TILE),
            topTiles.map { it.storyTileType }
        )
        assertEquals(
            ContentUnitItem(StoryTileType.SECTION_HEADER_STRONG, 1f, DividerType.HEADER_STRONG),
            engine.renderContentGroup(homePage.contentUnitGroups, "top-stories", "Top stories")
        )

        // The first top story as a tile: its headline, the asset id as url (it opens in the app) and a click that
        // reaches the internal article subject.
        val internal = PublishSubject.create<ArticleClick>()
        val external = PublishSubject.create<ArticleClick>()
        val clicks = internal.test()
        val top = itemModel(assets[0].assets[0], topTiles[0], internal, external)
        assertEquals("Rail line reopens after winter works", top.headline)
        assertEquals(assets[0].assets[0].id, top.url)
        assertEquals(StoryTileType.ONE_STORY_MEDIUM_IMAGE_STORY_TILE.ordinal, top.feedItemType)
        top.handleArticleClick("home", 0, null)
        assertEquals(listOf(top.id), clicks.values().map { it.articleId })
        external.test().assertNoValues()
    }

    @Test
    fun adsAreLeftOutWhenInactiveAndAnAdRowHasNoAsset() {
        assertEquals(listOf("top-stories", "/news", "/sport", "/lifestyle", "/business", "/culture"), SectionFilterImpl().buildAssetList(units, sections, false).map { it.key })

        val ad: SectionAsset = StringFactory.create("standard_ads_1")
        val model = itemModel(null, ContentUnitItem(StoryTileType.STANDARD_ADS, 1f, DividerType.NONE_LAST_ITEM), PublishSubject.create(), PublishSubject.create())
        assertEquals("standard_ads", ad.assets.single().assetType)
        assertEquals(StoryTileType.STANDARD_ADS.ordinal, model.feedItemType)
        assertEquals("", model.id)
        // A missing asset on a story tile leaves a blank placeholder.
        val blank = itemModel(null, ContentUnitItem(StoryTileType.SIMPLE_STORY_20_TILE, 0.5f, DividerType.NONE), PublishSubject.create(), PublishSubject.create())
        assertEquals(StoryTileType.BLANK, (blank.tile as ContentUnitItem).storyTileType)
        assertNull(blank.newsFeedAd)
    }

    @Test
    fun forcedExternalAndUnsupportedAssetsOpenOnTheWeb() {
        val asset = sections.first { it.key == "top-stories" }.assets[0]
        val factory = NewsFeedItemModelFactoryImpl()
        val path = asset.urls?.canonical?.path!!
        assertEquals(false, factory.isUrlRewritten(asset, layer.environment, null))
        assertEquals(true, factory.matchesForceExternal(asset, listOf(".*/national/.*")))
        assertEquals(layer.environment.getWebEndpoint("metro") + path, factory.getArticleUrl(asset, layer.environment, listOf(".*/national/.*")))
        val url = asset.copy(assetType = "url")
        assertEquals(false, factory.isInternalArticle(url))
        assertEquals(false, factory.isInternalArticle(asset.copy(subType = "immersive")))
    }

    @Test
    fun homeFeedViewModelBuildsTheFeedRefreshesItAndPassesArticleClicks() {
        val viewModel = homeFeedViewModel()
        val results = viewModel.results.test()

        viewModel.loadFeed()
        val feed = await { results.values().lastOrNull() }.first
        val stacks = feed.filterIsInstance<StackedNewsFeedItemModel>()
        val tiles = stacks.flatMap { it.newsFeeds }
        // Each section opens with its header row; the sections keep the content units' order, the ad row among them.
        assertEquals(StoryTileType.SECTION_HEADER_STRONG, (tiles[0].tile as ContentUnitItem).storyTileType)
        assertEquals("Rail line reopens after winter works", tiles[1].headline)
        assertEquals(listOf("top-stories", "/news", "standard_ads_1", "/sport", "/lifestyle", "/business", "/culture"), tiles.map { it.sectionName }.distinct())
        assertEquals(true, tiles.any { (it.tile as ContentUnitItem).storyTileType == StoryTileType.STANDARD_ADS })

        // A refresh builds the feed again and hands it on with the state that started it.
        viewModel.startAutoRefresh(AutoRefreshManager.RefreshState.StoppedState)
        val refreshed = await { results.values().lastOrNull()?.takeIf { it.second != null } }
        assertEquals(AutoRefreshManager.RefreshState.StoppedState, refreshed.second)
        assertEquals(feed.size, refreshed.first.size)

        // A tap on a story reaches the stream that opens articles in the app.
        val clicks = viewModel.contentEventStream.test()
        tiles[1].handleArticleClick("home", 1, null)
        assertEquals(listOf(tiles[1].id), clicks.values().map { it.articleId })
    }

    @Test
    fun eachContentInsertionGoesRightBeforeTheSectionItNamesWhateverTheConfigsOrder() {
        val viewModel = homeFeedViewModel()
        val results = viewModel.results.test()

        viewModel.loadFeed()
        val feed = await { results.values().lastOrNull() }.first
        // The config names today's paper before the lifestyle section, the sponsored stories before the business
        // section, then the stories slider before the sport section, which comes earlier in the feed.
        fun before(section: String) =
            feed[feed.indexOfFirst { (it as? StackedNewsFeedItemModel)?.firstFeedItem?.sectionName == section } - 1]
        assertEquals(
            listOf("CalbedexMeFeedItem", "TodaysPaperFeedItem", "CustomNativeAdFeedItem"),
            listOf("/sport", "/lifestyle", "/business").map { before(it)::class.simpleName }
        )
    }

    /** The home feed's view model as the app's factory makes it, over the stand-in's headlines. */
    private fun homeFeedViewModel(): HomepageNewsFeedViewModel {
        val prefs = layer.context.getSharedPreferences("home-feed", android.content.Context.MODE_PRIVATE)
        val flags = FeatureFlagModule().let { it.createFeatureFlagManager(prefs, it.provideRemoteConfig()) }
        val repository = uicomponents.homepage.repository.NewsFeedRepository(
            layer.api, layer.database.newsFeedDao, layer.database.articleDao, layer.database.articleStatusDao,
            layer.database.articleActivityDao, layer.paywallRuleRepository, layer.persister, layer.configRepository,
            layer.sectionAssetRepository, EventBus(), stub.ads.HomepageAdStandIn(), kotlinx.coroutines.Dispatchers.IO
        )
        repository.fetchHeadlines().blockingGet()
        return HomeViewModelFactory(
            appInterface, repository, SectionFilterImpl(), phone, ImageUrlFormatterImpl(layer.environment),
            layer.configRepository, NewsFeedItemModelFactoryImpl(), object : HomepageAdsPolicy { override fun shouldShowAds() = true }, layer.environment,
            com.calbevel.ink.metro.common.utils.AppAnalytics(au.com.obvelix.pubapps.analytics.Analytics(emptyList(), null, null)),
            AndroidMetroErrorUtil(layer.context), ResourceTemplateEngine(layer.context.resources),
            uicomponents.homepage.refresh.RefreshManagerImpl(layer.configRepository),
            flags, NuidRepositoryImpl(layer.api, layer.environment), layer.latestPostsRepository
        ).create(HomepageNewsFeedViewModel::class.java)
    }

    /** The app's entry points that the feed view model reads: nothing visited yet. */
    private val appInterface = java.lang.reflect.Proxy.newProxyInstance(
        BaseAppInterface::class.java.classLoader, arrayOf(BaseAppInterface::class.java)
    ) { _, method, _ ->
        if (method.name == "getVisitedArticles") io.reactivex.Observable.just(emptyList<Any>()) else throw UnsupportedOperationException(method.name)
    } as BaseAppInterface

    private fun itemModel(
        asset: uicomponents.model.Asset?,
        tile: ContentUnitItem,
        internal: PublishSubject<ArticleClick>,
        external: PublishSubject<ArticleClick>
    ): NewsFeedItemModel = NewsFeedItemModelFactoryImpl().itemModelFrom(
        asset, "StorySet3RelatedLarge", 1, tile, "Top stories", false, "top-stories",
        io.reactivex.Observable.just(emptySet()), phone, ImageUrlFormatterImpl(layer.environment),
        PublishSubject.create(), PublishSubject.create(), internal, external, PublishSubject.create<Link>(),
        null, null, null, 0, layer.environment, null, null, null
    )

    private val phone = object : DeviceInfo {
        override fun dpToPx(dp: Int) = dp
        override fun pxToDp(px: Int) = px
        override fun isTablet() = false
        override fun isWidthAtLeast(widthInDp: Int) = false
        override fun getDeviceId() = "test"
        override fun getScreenWidth() = 400
    }
}
